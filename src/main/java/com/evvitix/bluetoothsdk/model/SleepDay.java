/*
 * Holds a calendar date for sleep data and formats it as year-month-day text.
 */
package com.evvitix.bluetoothsdk.model;

import com.evvitix.bluetoothsdk.common.TimeFormat;


public class SleepDay {
    private int year;
    private int month;
    private int day;

    public SleepDay(int year, int month, int day) {
        // years below 2000 are taken as offsets from 2000
        this.year = year < 2000 ? year + 2000 : year;
        this.month = month;
        this.day = day;
    }

    /**
     * Month and day go through TimeFormat.formatNumber, while year is used as stored. A day built
     * from (23, 5, 7) prints 2023, followed by the formatted 5 and 7.
     */
    public String toDateString() {
        return year + "-" + TimeFormat.formatNumber(month) + "-" + TimeFormat.formatNumber(day);
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public String toString() {
        return "WenSleepDay{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                '}';
    }
}
