/*
 * Holds a start and end time as longs, plus a sample count. Each value is stored as given and can
 * be changed through the setters.
 */
package com.evvitix.bluetoothsdk.model;


public class TimeSpan {
    private long startTime;
    private long endTime;
    private int sampleCount;

    /**
     * The values are stored without ordering or range checks, so the caller decides which unit the
     * times use.
     */
    public TimeSpan(long startTime, long endTime, int sampleCount) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sampleCount = sampleCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }
}
