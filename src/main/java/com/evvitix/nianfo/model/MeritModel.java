/*
 * Mutable holder of an id, a fahao name and a head image, together with a fruit type, a fruit
 * count and a remaining count.
 */
package com.evvitix.nianfo.model;

import java.io.Serializable;

/**
 * Serializable holder. evvitixId is a long, matching MasterModel.
 */
public class MeritModel implements Serializable {

    private long evvitixId;
    private String fahao;
    private String headImage;
    private int fruitType;
    /**
     * Nothing here keeps fruitRemain at or below fruitCount or above zero; callers set both
     * values.
     */
    private int fruitCount;
    private int fruitRemain;

    public String getFahao() {
        return fahao;
    }

    public int getFruitCount() {
        return fruitCount;
    }

    public int getFruitRemain() {
        return fruitRemain;
    }

    public int getFruitType() {
        return fruitType;
    }

    public String getHeadImage() {
        return headImage;
    }

    public long getEvvitixId() {
        return evvitixId;
    }

    public void setFahao(String fahao) {
        this.fahao = fahao;
    }

    public void setFruitCount(int fruitCount) {
        this.fruitCount = fruitCount;
    }

    /**
     * Overwrites the remaining count without reading fruitCount.
     */
    public void setFruitRemain(int fruitRemain) {
        this.fruitRemain = fruitRemain;
    }

    public void setFruitType(int fruitType) {
        this.fruitType = fruitType;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setEvvitixId(long evvitixId) {
        this.evvitixId = evvitixId;
    }
}
