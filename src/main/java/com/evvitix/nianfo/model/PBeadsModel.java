/*
 * Mutable holder of a bodhi count in raw and formatted string form, a serial number, and two
 * UserModel references for the merit holder and the blessing master.
 */
package com.evvitix.nianfo.model;

public class PBeadsModel {

    /**
     * Both counts are strings. formatBodhiNum is set on its own and is not derived from bodhiNum
     * here.
     */
    private String bodhiNum;
    private String formatBodhiNum;
    private String evvitixSn;
    private UserModel meritHolder;
    private UserModel blessMaster;

    public String getBodhiNum() {
        return bodhiNum;
    }

    public String getFormatBodhiNum() {
        return formatBodhiNum;
    }

    public UserModel getBlessMaster() {
        return blessMaster;
    }

    public UserModel getMeritHolder() {
        return meritHolder;
    }

    public String getEvvitixSn() {
        return evvitixSn;
    }

    /**
     * Stores the reference as given, so later changes to that UserModel show through this model.
     */
    public void setBlessMaster(UserModel blessMaster) {
        this.blessMaster = blessMaster;
    }

    public void setBodhiNum(String bodhiNum) {
        this.bodhiNum = bodhiNum;
    }

    public void setFormatBodhiNum(String formatBodhiNum) {
        this.formatBodhiNum = formatBodhiNum;
    }

    public void setMeritHolder(UserModel meritHolder) {
        this.meritHolder = meritHolder;
    }

    public void setEvvitixSn(String evvitixSn) {
        this.evvitixSn = evvitixSn;
    }
}
