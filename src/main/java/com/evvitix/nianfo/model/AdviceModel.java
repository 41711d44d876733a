/*
 * Holds one piece of user feedback as a mutable bean: an id, the feedback text, a remark and a
 * timestamp, plus client type and log file fields that only their setters fill.
 */
package com.evvitix.nianfo.model;

public class AdviceModel {
    private String clientType;
    private String logfile;
    private long evvitixId;
    private String adviceInfo;
    private String remark;
    private long adviceTime;

    /**
     * Leaves every field at its default: null for the strings and zero for the id and the time.
     */
    public AdviceModel() {
    }

    public String getAdviceInfo() {
        return adviceInfo;
    }

    public long getAdviceTime() {
        return adviceTime;
    }

    public String getClientType() {
        return clientType;
    }

    public String getLogfile() {
        return logfile;
    }

    public String getRemark() {
        return remark;
    }

    public long getEvvitixId() {
        return evvitixId;
    }

    public void setAdviceInfo(String adviceInfo) {
        this.adviceInfo = adviceInfo;
    }

    public void setAdviceTime(long adviceTime) {
        this.adviceTime = adviceTime;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setLogfile(String logfile) {
        this.logfile = logfile;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setEvvitixId(long evvitixId) {
        this.evvitixId = evvitixId;
    }

    /**
     * Fills four of the six fields; clientType and logfile stay null until their setters run.
     */
    public AdviceModel(long evvitixId, String adviceInfo, String remark, long adviceTime) {
        this.evvitixId = evvitixId;
        this.adviceInfo = adviceInfo;
        this.remark = remark;
        this.adviceTime = adviceTime;
    }
}
