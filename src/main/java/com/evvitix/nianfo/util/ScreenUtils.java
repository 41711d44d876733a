/*
 * Holds the display width and height in pixels in static fields that stay 0 until measure is
 * called.
 */
package com.evvitix.nianfo.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Caches the display size, read by measure().
 */
public class ScreenUtils {

    public static int screenWidth;
    public static int screenHeight;

    public static void measure(Context context) {
        // The pixel sizes follow the current orientation at the time of the call.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
