/*
 * Decodes a drawable resource into a Bitmap and rescales bitmaps with bilinear filtering.
 */
package com.evvitix.nianfo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap, such as a failed decode from loadBitmap, passes through as null instead
        // of throwing.
        if (bitmap == null) return null;
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
