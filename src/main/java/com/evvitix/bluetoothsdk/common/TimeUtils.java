package com.evvitix.bluetoothsdk.common;

/**
 * Checks on device timestamps.
 */
public final class TimeUtils {

    /** 2015-01-01 00:00 UTC: a device clock before this was never set. */
    private static final long EARLIEST = 1420070400000L;

    /**
     * A time in milliseconds is valid when the device clock was set (2015 or later) and it is
     * not in the future.
     */
    public static boolean isValidTime(long time) {
        return time >= EARLIEST && time <= System.currentTimeMillis();
    }
}
