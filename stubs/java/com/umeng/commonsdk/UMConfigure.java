package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's configure call (no registry serves it): records nothing.
 */
public class UMConfigure {

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
