/*
 * Plain data holder for one transaction record: each field is set and read through a matching
 * setter and getter, with no validation, derivation or shared state.
 */
package com.evvitix.nianfo.model;

public class TransactionModel {

    /**
     * The raw amount and formatAmount are separate text fields, and setting one never updates the
     * other, so callers must set both to keep them consistent.
     */
    private String amount;
    /**
     * createTime is text while updateTime is a long, so the two times are compared and formatted
     * in different ways.
     */
    private String createTime;
    private String formatAmount;
    private String recordDesc;
    private String recordImg;
    private String recordName;
    /**
     * state and type read as 0 until they are set.
     */
    private int state;
    private int type;
    private long updateTime;

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFormatAmount() {
        return formatAmount;
    }

    public String getRecordDesc() {
        return recordDesc;
    }

    public String getRecordImg() {
        return recordImg;
    }

    public String getRecordName() {
        return recordName;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFormatAmount(String formatAmount) {
        this.formatAmount = formatAmount;
    }

    public void setRecordDesc(String recordDesc) {
        this.recordDesc = recordDesc;
    }

    public void setRecordImg(String recordImg) {
        this.recordImg = recordImg;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
