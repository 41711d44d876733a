package com.evvitix.bluetoothsdk.common;

/**
 * Log and hex helpers for the GATT session.
 */
public final class BleUtils {

    public static void log(String tag, String msg) {
        AppLog.log(tag, msg);
    }

    /**
     * Two uppercase hex digits per byte, space separated: 04 82 02 78. Null gives "null".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
