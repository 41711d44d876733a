/*
 * Pairs a heart rate value with a mode chosen from the numeric status passed to the constructor.
 * Both can be replaced later through the setters.
 */
package com.evvitix.bluetoothsdk.model;

public class HeartRateReading {

    private int value;
    private HeartRateMode mode;

    public HeartRateReading(int progStatus, int heartRateValue) {
        value = heartRateValue;
        // Status 1 to 5 maps to the mode with the matching code, so 3 gives Calculating. Any other
        // status, such as 0 or 6, leaves mode null, and getMode then returns null.
        switch (progStatus) {
            case 1:
                mode = HeartRateMode.Arithmetic_Closed;
                break;
            case 2:
                mode = HeartRateMode.Not_wearing;
                break;
            case 3:
                mode = HeartRateMode.Calculating;
                break;
            case 4:
                mode = HeartRateMode.Ready;
                break;
            case 5:
                mode = HeartRateMode.TimeOut;
                break;
            default:
                break;
        }
    }

    public HeartRateMode getMode() {
        return mode;
    }

    public int getValue() {
        return value;
    }

    public void setMode(HeartRateMode mode) {
        this.mode = mode;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
