/*
 * Holds a count against a goal, a step value, and a start and end time given as hours and minutes.
 * The constructor turns each time pair into display text through TimeFormat.formatTime. That text
 * is set only there and by its own setters, so changing the hours or minutes later leaves the text
 * as it was. isGoalReached compares count with goal each time it is called.
 */
package com.evvitix.bluetoothsdk.model;

import com.evvitix.bluetoothsdk.common.TimeFormat;


public class SleepCounterModel {

    private int count;
    private int goal;

    private int step;

    private int startHours;
    private int startMinute;
    private int endHours;
    private int endMinute;

    private String startTimeText;

    private String endTimeText;

    /**
     * goal is the first argument and count the second, so SleepCounterModel(108, 50, ...) means a
     * count of 50 against a goal of 108.
     */
    public SleepCounterModel(int goal, int count, int step, int startHours, int startMinute,
                             int endHours, int endMinute) {

        this.count = count;
        this.step = step;
        this.goal = goal;
        this.startHours = startHours;
        this.startMinute = startMinute;
        this.endMinute = endMinute;
        this.endHours = endHours;

        startTimeText = TimeFormat.formatTime(startHours, startMinute);
        endTimeText = TimeFormat.formatTime(endHours, endMinute);
    }

    public int getEndHours() {
        return endHours;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public String getEndTimeText() {
        return endTimeText;
    }

    public int getCount() {
        return count;
    }

    public int getStartHours() {
        return startHours;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public String getStartTimeText() {
        return startTimeText;
    }

    public int getGoal() {
        return goal;
    }

    public int getStep() {
        return step;
    }

    /**
     * A count at or past the goal has reached it: with goal 108, 108 and 109 both give true.
     */
    public boolean isGoalReached() {
        return count >= goal;
    }

    /**
     * Prints only the start and end hours and minutes. Count, goal, step and the text forms are
     * left out.
     */
    @Override
    public String toString() {
        return "WenSleepCounterModel{" +
                "startHours=" + startHours +
                ", startmin=" + startMinute +
                ", endHours=" + endHours +
                ", endMin=" + endMinute +
                '}';
    }

    /**
     * Replaces the display text only. endHours and endMinute keep their values.
     */
    public void setEndTimeText(String endTimeText) {
        this.endTimeText = endTimeText;
    }

    public void setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Changes the stored hour only. startTimeText keeps the text built from the earlier value.
     */
    public void setStartHours(int startHours) {
        this.startHours = startHours;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public void setEndHours(int endHours) {
        this.endHours = endHours;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }
}
