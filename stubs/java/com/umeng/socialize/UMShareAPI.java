package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the share SDK's entry point (no registry serves it).
 */
public class UMShareAPI {

    private static UMShareAPI instance;
    private UMShareConfig config;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /** A share never leaves this host, so no platform screen returns a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
