package com.evvitix.nianfo.model;

/**
 * Holds two day counters, both starting at 0 and changed only through their setters; nothing keeps
 * countComplete at or below countDays.
 */
public class PracticeDayBean {
    // 已修持天数
    private int countDays = 0;
    // 已完成天数
    private int countComplete = 0;

    public int getCountComplete() {
        return countComplete;
    }

    public int getCountDays() {
        return countDays;
    }

    public void setCountComplete(int countComplete) {
        this.countComplete = countComplete;
    }

    public void setCountDays(int countDays) {
        this.countDays = countDays;
    }
}
