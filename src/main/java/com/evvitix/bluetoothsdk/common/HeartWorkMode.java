package com.evvitix.bluetoothsdk.common;

/**
 * Heart-rate sensor mode as sent in 92 02 and reported in 92 05.
 */
public enum HeartWorkMode {
    Closed(0), Open(1), Auto(2);

    private final int mode;

    HeartWorkMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
