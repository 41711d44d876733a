package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the share SDK's image (no registry serves it): an image url or a resource id,
 * not kept, as the stand-in share sends nothing.
 */
public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
