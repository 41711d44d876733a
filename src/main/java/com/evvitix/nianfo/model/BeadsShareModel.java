/*
 * Serializable holder used to share an order, keeping an image, an order number, a price, a
 * remaining amount and an int type exactly as given. Price and remain are strings, so any
 * arithmetic needs parsing first.
 */
package com.evvitix.nianfo.model;

import java.io.Serializable;

public class BeadsShareModel implements Serializable {

    private String image;
    private String orderNo;
    private String price;
    private String remain;
    private int type;

    public BeadsShareModel() {
    }

    /**
     * Leaves image and price null and type at 0.
     */
    public BeadsShareModel(String orderNo, String remain) {
        this.orderNo = orderNo;
        this.remain = remain;
    }

    /**
     * Same as the two-argument form but also sets type. Image and price still stay null until
     * their setters run.
     */
    public BeadsShareModel(String orderNo, String remain, int type) {
        this.orderNo = orderNo;
        this.remain = remain;
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getRemain() {
        return remain;
    }

    public int getType() {
        return type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setType(int type) {
        this.type = type;
    }
}
