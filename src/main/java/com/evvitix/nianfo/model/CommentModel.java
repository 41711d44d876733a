/*
 * Holds one comment as plain fields, each with its own getter and setter and no other logic.
 * Because it is Serializable, an instance can be placed in an Intent extra or a Bundle as is. It
 * covers which experience the comment belongs to, who wrote it and how they appear, the text, and
 * a creation time kept as a long.
 */
package com.evvitix.nianfo.model;

import java.io.Serializable;

/**
 * One comment on an experience.
 */
public class CommentModel implements Serializable {

    private int experienceId;
    private long evvitixId;
    private String fahao;
    private String headImage;
    private String content;
    private long createTime;

    public int getExperienceId() {
        return experienceId;
    }

    public void setExperienceId(int experienceId) {
        this.experienceId = experienceId;
    }

    public long getEvvitixId() {
        return evvitixId;
    }

    public void setEvvitixId(long evvitixId) {
        this.evvitixId = evvitixId;
    }

    public String getFahao() {
        return fahao;
    }

    public void setFahao(String fahao) {
        this.fahao = fahao;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
