/*
 * Plain holder for the four text values of a share (description, image, path and title), each with
 * a getter and setter and no logic; each one stays null until set.
 */
package com.evvitix.nianfo.model;

public class WechatShareModel {

    private String beadsShareDesc;
    private String beadsShareImg;
    private String beadsSharePath;
    private String beadsShareTitle;

    public String getBeadsShareDesc() {
        return beadsShareDesc;
    }

    public String getBeadsShareImg() {
        return beadsShareImg;
    }

    public String getBeadsSharePath() {
        return beadsSharePath;
    }

    public String getBeadsShareTitle() {
        return beadsShareTitle;
    }

    public void setBeadsShareDesc(String beadsShareDesc) {
        this.beadsShareDesc = beadsShareDesc;
    }

    public void setBeadsShareImg(String beadsShareImg) {
        this.beadsShareImg = beadsShareImg;
    }

    public void setBeadsSharePath(String beadsSharePath) {
        this.beadsSharePath = beadsSharePath;
    }

    public void setBeadsShareTitle(String beadsShareTitle) {
        this.beadsShareTitle = beadsShareTitle;
    }
}
