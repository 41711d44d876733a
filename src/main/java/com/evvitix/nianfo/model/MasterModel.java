package com.evvitix.nianfo.model;

import java.io.Serializable;

/**
 * Serializable holder. evvitixId is a long, and the three strings stay null until set.
 */
public class MasterModel implements Serializable {
    private String fahao;// 法号
    private String temple;// 所属寺
    private String headImage;// 头像
    private long evvitixId;

    public String getFahao() {
        return fahao;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getTemple() {
        return temple;
    }

    public long getEvvitixId() {
        return evvitixId;
    }

    public void setFahao(String fahao) {
        this.fahao = fahao;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setTemple(String temple) {
        this.temple = temple;
    }

    public void setEvvitixId(long evvitixId) {
        this.evvitixId = evvitixId;
    }
}
