package com.evvitix.bluetoothsdk.common;

/**
 * Two-digit date and time fields.
 */
public final class TimeFormat {

    /** 7 gives "07", 12 gives "12". */
    public static String formatNumber(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /** "HH:mm", e.g. 22:05. */
    public static String formatTime(int hour, int minute) {
        return formatNumber(hour) + ":" + formatNumber(minute);
    }
}
