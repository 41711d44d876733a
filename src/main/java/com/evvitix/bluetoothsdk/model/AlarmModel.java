/*
 * Holds one alarm as plain values: an id, a repeat pattern buffer, an hour and minute, and an on
 * flag stored as an int.
 */
package com.evvitix.bluetoothsdk.model;


public class AlarmModel {
    
    protected int alarmId;

    /**
     * The caller's StringBuffer is stored and returned as is. Changes made to it elsewhere show up
     * in this alarm and in toString.
     */
    protected StringBuffer repeat;

    protected int hour;

    protected int minute;

    /**
     * Stored as an int, not a boolean. isOn returns the raw value unchanged.
     */
    protected int isOn;

    public AlarmModel(int alarmId, StringBuffer repeat, int hour, int minute, int isOn) {
        this.alarmId = alarmId;
        this.isOn = isOn;
        this.hour = hour;
        this.minute = minute;
        this.repeat = repeat;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public int getHour() {
        return hour;
    }

    public int isOn() {
        return isOn;
    }

    public int getMinute() {
        return minute;
    }

    public StringBuffer getRepeat() {
        return repeat;
    }

    @Override
    public String toString() {
        return "AlarmModel{" +
                "mAlarmId=" + alarmId +
                ", mRepeat=" + repeat +
                ", mHour=" + hour +
                ", mMinute=" + minute +
                ", isOn=" + isOn +
                '}';
    }
}
