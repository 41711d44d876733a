package com.umeng.commonsdk.framework;

import android.content.Context;

import app.store.ConfigStore;

/**
 * Stand-in for the analytics SDK's imprint lookup (no registry serves it): a server-sent setting,
 * read from the config store.
 */
public class UMEnvelopeBuild {
    public static String imprintProperty(Context context, String key, String defaultValue) {
        return ConfigStore.getInstance(context).getReader().getValue(key, defaultValue);
    }
}
