/*
 * Mutable bean for one list entry, holding a creation time, a fahao string and a headImage string;
 * only the default constructor exists, so every value comes through a setter.
 */
package com.evvitix.nianfo.model;

public class BeadsListModel {
    private long createTime;
    private String fahao;
    private String headImage;

    public long getCreateTime() {
        return createTime;
    }

    public String getFahao() {
        return fahao;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFahao(String fahao) {
        this.fahao = fahao;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
