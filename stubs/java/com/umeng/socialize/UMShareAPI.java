package com.umeng.socialize;

import android.content.Context;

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
}
