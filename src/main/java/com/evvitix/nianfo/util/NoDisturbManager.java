package com.evvitix.nianfo.util;

import android.content.Context;

/**
 * Holds the application context for the no-disturb settings; set up once from the Application.
 */
public class NoDisturbManager {

    private static final NoDisturbManager instance = new NoDisturbManager();
    private Context context;

    public static NoDisturbManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
