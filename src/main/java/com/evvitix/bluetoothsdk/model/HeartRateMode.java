/*
 * Lists heart rate measurement states, each paired with a status code from 0x01 to 0x05.
 */
package com.evvitix.bluetoothsdk.model;

public enum HeartRateMode {
    Arithmetic_Closed(0x01),
    Not_wearing(0x02),
    Calculating(0x03),
    Ready(0x04),
    TimeOut(0x05);

    private int mode;

    HeartRateMode(int mode) {
        this.mode = mode;
    }
}
