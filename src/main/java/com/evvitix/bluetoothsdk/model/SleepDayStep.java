/*
 * Holds a date together with a step total for that day. The date is adjusted and formatted the
 * same way as in SleepDay, and the step is set after construction through setStep.
 */
package com.evvitix.bluetoothsdk.model;

import com.evvitix.bluetoothsdk.common.TimeFormat;


public class SleepDayStep {

    private int year;
    private int month;
    private int day;

    private int step;

    /**
     * Only the date is taken here. A value built from (24, 1, 3) has year 2024 and step 0 until
     * setStep is called.
     */
    public SleepDayStep(int year, int month, int day) {
        // years below 2000 are taken as offsets from 2000
        this.year = year < 2000 ? year + 2000 : year;
        this.month = month;
        this.day = day;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getStep() {
        return step;
    }

    public int getYear() {
        return year;
    }

    @Override
    public String toString() {
        // The label reads WenSleepDay, the same as the date-only class, but this one also prints
        // the step.
        return "WenSleepDay{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", step=" + step +
                '}';
    }

    public String toDateString() {
        return year + "-" + TimeFormat.formatNumber(month) + "-" + TimeFormat.formatNumber(day);
    }
}
