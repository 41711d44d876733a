/*
 * Pairs a payment channel code with an order number; PAY_ALIPAY, PAY_WECHAT and PAY_MONEY give the
 * codes 0, 1 and 2 that payType is meant to hold.
 */
package com.evvitix.nianfo.model;

public class PayModel {
    /**
     * 支付宝
     */
    public static final int PAY_ALIPAY = 0;
    /**
     * 微信
     */
    public static final int PAY_WECHAT = 1;

    public static final int PAY_MONEY = 2;

    /**
     * 支付类型
     * 0为支付宝支付
     * 1为微信支付
     * <p>
     * 2为功德金支付
     */
    private int payType;
    private String payOrderNo;

    /**
     * Nothing checks that type is one of the three constants, so any int is stored as given.
     */
    public PayModel(int type, String orderNo) {
        payType = type;
        payOrderNo = orderNo;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
