/*
 * Formats timestamps and durations and checks whether a timestamp falls on the current calendar
 * day, each through a new SimpleDateFormat in the default time zone.
 */
package com.evvitix.nianfo.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String formatTime(long timestamp, String formatType) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatType);
        return dateFormat.format(new Date(timestamp));
    }

    public static String formatDuration(long duration) {
        // Takes the duration in seconds. For 3725, hours is 1, 3725 % 3600 = 125 gives 2 minutes,
        // and 5 seconds remain, so the result is "01:02:05". Hours are not wrapped, so 360000
        // gives "100:00:00".
        long hours = duration / (60 * 60);
        long minutes = (duration % (60 * 60)) / 60;
        long seconds = duration % 60;
        return String.format("%s:%s:%s", padTwoDigits(hours), padTwoDigits(minutes), padTwoDigits(seconds));
    }

    /**
     * 判断时间戳是否是今天
     */
    public static boolean isSameDay(long timestamp) {
        // Comparing yyyyMMdd strings tests the calendar day in the default time zone, not a
        // 24-hour window.
        SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
        String curDateStr = dft.format(new Date());

        String timeStr = dft.format(new Date(timestamp));
        return curDateStr.equals(timeStr);
    }


    private static String padTwoDigits(long input) {
        return String.format("%02d", input);
    }
}
