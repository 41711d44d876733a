/*
 * Extends UserModel with one lection's ids, display text and progress counters, so a single object
 * carries both the inherited user data and this record. Every field is a plain value changed only
 * through setters, and nothing here ties the three counters to one another. If UserModel is not
 * itself Serializable, its fields are skipped when this object is serialized and are rebuilt
 * through UserModel's no-argument constructor.
 */
package com.evvitix.nianfo.model;

import java.io.Serializable;

public class RecordModel extends UserModel implements Serializable {

    /**
     * 课程ID
     */
    private int lectionId;
    /**
     * 课程类型：
     * 0-日课、1-修持任务
     */
    private int lectionType = 0;

    private String title;

    private String cover;
    private String content;
    private String prayerWord;

    /**
     * 课程id
     */
    private int id;

    /**
     * 每日修持目标次数
     */
    private int dailyTargetNum;
    /**
     * 累计修持完成次数
     */
    private int doneNum;
    /**
     * 今日修持完成次数
     */
    private int todayDoneNum;

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public int getDailyTargetNum() {
        return dailyTargetNum;
    }

    public int getDoneNum() {
        return doneNum;
    }

    /**
     * Separate from getLectionId even though both fields carry the same label; the two ints are
     * set independently.
     */
    public int getId() {
        return id;
    }

    public int getLectionId() {
        return lectionId;
    }

    public int getLectionType() {
        return lectionType;
    }

    public String getPrayerWord() {
        return prayerWord;
    }

    public String getTitle() {
        return title;
    }

    public int getTodayDoneNum() {
        return todayDoneNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * No range check is done, so a target of 0 or a negative value is stored as given.
     */
    public void setDailyTargetNum(int dailyTargetNum) {
        this.dailyTargetNum = dailyTargetNum;
    }

    public void setDoneNum(int doneNum) {
        this.doneNum = doneNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLectionId(int lectionId) {
        this.lectionId = lectionId;
    }

    public void setLectionType(int lectionType) {
        this.lectionType = lectionType;
    }

    public void setPrayerWord(String prayerWord) {
        this.prayerWord = prayerWord;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Setting today's count leaves doneNum unchanged; callers must update both totals themselves.
     */
    public void setTodayDoneNum(int todayDoneNum) {
        this.todayDoneNum = todayDoneNum;
    }
}
