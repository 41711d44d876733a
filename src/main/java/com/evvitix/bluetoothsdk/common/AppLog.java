package com.evvitix.bluetoothsdk.common;

import android.util.Log;

import app.config.AppConfig;

import java.util.Arrays;

/**
 * The SDK's log: android.util.Log while the SDK is a debug build.
 */
public final class AppLog {

    public static void log(String tag, String msg) {
        if (AppConfig.IS_DEBUG) Log.i(tag, msg);
    }

    public static String bytesToString(byte[] bytes) {
        return Arrays.toString(bytes);
    }
}
