/*
 * Mutable record of a lamp offering with its name, description and image path, plus a record id,
 * an int evvitixId, and start and end times as longs.
 */
package com.evvitix.nianfo.model;

/**
 * Plain holder with no validation. The three-argument constructor leaves evvitixId, recordId and
 * both times at 0.
 */
public class LightModel {
    private String lightName;// 明灯名称
    private String lightDesc;// 明灯描述
    private String lightImage;// 明灯图片路线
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
    public LightModel() {
    }

    public LightModel(String lightName, String lightDesc, String lightImage) {
        this.lightName = lightName;
        this.lightDesc = lightDesc;
        this.lightImage = lightImage;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLightDesc() {
        return lightDesc;
    }

    public String getLightImage() {
        return lightImage;
    }

    public String getLightName() {
        return lightName;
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

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLightDesc(String lightDesc) {
        this.lightDesc = lightDesc;
    }

    public void setLightImage(String lightImage) {
        this.lightImage = lightImage;
    }

    public void setLightName(String lightName) {
        this.lightName = lightName;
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
