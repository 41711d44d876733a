/*
 * Serializable holder that pairs an order number with a class object and an optional Serializable
 * payload.
 */
package com.evvitix.nianfo.model;

import java.io.Serializable;

public class CashierModel implements Serializable {

    private String orderNo;
    /**
     * Class objects are Serializable, so the whole model serializes only if data does too.
     */
    private Class<?> targetActivity;
    private Serializable data;

    /**
     * Leaves data null. Use the three-argument constructor or setData to attach a payload.
     */
    public CashierModel(String orderNo, Class<?> targetActivity) {
        this.orderNo = orderNo;
        this.targetActivity = targetActivity;
    }

    public Serializable getData() {
        return data;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Class<?> getTargetActivity() {
        return targetActivity;
    }

    public void setData(Serializable data) {
        this.data = data;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
    }

    public CashierModel(String orderNo, Class<?> targetActivity, Serializable data) {
        this.orderNo = orderNo;
        this.targetActivity = targetActivity;
        this.data = data;
    }
}
