package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the analytics SDK's sync bookkeeping (no registry serves it): the pause flag and the
 * last sync time, read from SharedPreferences.
 */
public class SyncState {
    private final SharedPreferences prefs;

    public SyncState(Context context) {
        prefs = context.getSharedPreferences("sync_state", Context.MODE_PRIVATE);
    }

    public boolean isPaused() {
        return prefs.getBoolean("paused", false);
    }

    public long getLastSyncTime() {
        return prefs.getLong("last_sync_time", 0);
    }
}
