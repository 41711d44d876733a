/*
 * Mutable record of a Buddha image with its name, description and image path, plus a record id, an
 * int evvitixId, and start and end times as longs.
 */
package com.evvitix.nianfo.model;

/**
 * Plain holder with no validation. The three-argument constructor leaves evvitixId, recordId and
 * both times at 0.
 */
public class FoXiangModel {
    private String buddhaName;// 佛像名称
    private String buddhaDesc;// 佛像描述
    private String buddhaImage;// 佛像图片路线
    /**
     * An int here, while MasterModel and MeritModel keep evvitixId as a long.
     */
    private int evvitixId;
    private int recordId;// 记录id
    private long startTime;// 开始时间
    private long endTime;// 结束时间

    /**
     * Leaves the three strings null as well as the numeric fields at 0.
     */
    public FoXiangModel() {
    }

    public FoXiangModel(String buddhaName, String buddhaDesc, String buddhaImage) {
        this.buddhaName = buddhaName;
        this.buddhaDesc = buddhaDesc;
        this.buddhaImage = buddhaImage;
    }

    public String getBuddhaDesc() {
        return buddhaDesc;
    }

    public String getBuddhaImage() {
        return buddhaImage;
    }

    public String getBuddhaName() {
        return buddhaName;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getRecordId() {
        return recordId;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns the int as stored. Assigning a long id from MasterModel or MeritModel here requires
     * a cast that keeps only the low 32 bits.
     */
    public int getEvvitixId() {
        return evvitixId;
    }

    public void setBuddhaDesc(String buddhaDesc) {
        this.buddhaDesc = buddhaDesc;
    }

    public void setBuddhaImage(String buddhaImage) {
        this.buddhaImage = buddhaImage;
    }

    public void setBuddhaName(String buddhaName) {
        this.buddhaName = buddhaName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    /**
     * Neither time setter looks at the other field, so the two times are stored independently.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEvvitixId(int evvitixId) {
        this.evvitixId = evvitixId;
    }
}
