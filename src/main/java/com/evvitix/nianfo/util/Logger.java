/*
 * Info and debug calls write only when AppConfig.DEBUG is set, while e() always writes.
 */
package com.evvitix.nianfo.util;

import android.util.Log;

import com.evvitix.nianfo.base.AppConfig;

/**
 * The app's log: android.util.Log under one default tag, silent unless AppConfig.DEBUG.
 */
public class Logger {

    private static final String TAG = "NianfoTAG";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, Object msg) {
        // String.valueOf turns a null msg into "null" instead of failing.
        if (AppConfig.DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable e) {
        if (AppConfig.DEBUG) Log.i(tag, msg, e);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (AppConfig.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        // Errors are written even when DEBUG is off.
        Log.e(tag, String.valueOf(msg));
    }
}
