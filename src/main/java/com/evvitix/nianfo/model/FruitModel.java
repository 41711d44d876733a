/*
 * Serializable description of a fruit offering: its text, image, regular and discount prices, its
 * tier and parent category, and two putizi values kept as strings.
 */
package com.evvitix.nianfo.model;

import java.io.Serializable;

public class FruitModel implements Serializable {

    private String fruitDesc;// 佛菩萨介绍
    private String fruitName;// 佛菩萨名称
    private String fruitImg;// 佛菩萨形象
    /**
     * Prices are ints, while formatPutizi and putizi are strings, so putizi values need parsing
     * before any arithmetic.
     */
    private int fruitPrice;// 价格
    private int fruitDiscountPrice;// 折扣价格
    private int fruitType;// 档位

    private int parentFruitType;// 所属类别
    private String formatPutizi;// 原始普提子
    private String putizi;// 在计算的普提子

    public String getFormatPutizi() {
        return formatPutizi;
    }

    public String getFruitDesc() {
        return fruitDesc;
    }

    /**
     * Returns the stored value with no comparison against fruitPrice.
     */
    public int getFruitDiscountPrice() {
        return fruitDiscountPrice;
    }

    public String getFruitImg() {
        return fruitImg;
    }

    public String getFruitName() {
        return fruitName;
    }

    public int getFruitPrice() {
        return fruitPrice;
    }

    public int getFruitType() {
        return fruitType;
    }

    public int getParentFruitType() {
        return parentFruitType;
    }

    public String getPutizi() {
        return putizi;
    }

    /**
     * Stored independently of putizi; neither setter updates the other field.
     */
    public void setFormatPutizi(String formatPutizi) {
        this.formatPutizi = formatPutizi;
    }

    public void setFruitDesc(String fruitDesc) {
        this.fruitDesc = fruitDesc;
    }

    public void setFruitDiscountPrice(int fruitDiscountPrice) {
        this.fruitDiscountPrice = fruitDiscountPrice;
    }

    public void setFruitImg(String fruitImg) {
        this.fruitImg = fruitImg;
    }

    public void setFruitName(String fruitName) {
        this.fruitName = fruitName;
    }

    public void setFruitPrice(int fruitPrice) {
        this.fruitPrice = fruitPrice;
    }

    public void setFruitType(int fruitType) {
        this.fruitType = fruitType;
    }

    public void setParentFruitType(int parentFruitType) {
        this.parentFruitType = parentFruitType;
    }

    public void setPutizi(String putizi) {
        this.putizi = putizi;
    }
}
