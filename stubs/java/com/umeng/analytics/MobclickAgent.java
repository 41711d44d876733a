package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's page and event statistics (no registry serves it): records nothing.
 */
public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
