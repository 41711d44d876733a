/*
 * Decides whether a sync should run, based on how long ago the last one happened. shouldSync
 * refuses while the device is blocked, syncing is paused or a decision is already pending.
 * Otherwise, elapsed time above the configured threshold schedules a sync with a delay from
 * LatentCalculator, and elapsed time above 36 hours schedules one with no delay. A positive
 * decision sets pending, nextDelayMs and lastLatentMs under lock. pending stays set until
 * clearPending is called, so the caller must clear it after the sync. Thresholds come from the
 * config at creation and on every onConfigChanged.
 */
package app.sync;

import android.content.Context;

import app.Defaults;
import app.core.ConfigListener;
import app.core.SyncState;
import app.device.DeviceState;
import app.device.LatentCalculator;
import app.store.ConfigStore;
import app.store.ConfigUtils;

public class LatentPolicy implements ConfigListener {
    private static LatentPolicy instance;



    // default latent: 15 days
    private final int LATENT_HOURS_DEFAULT = 15 * 24;
    private final int MIN_LATENT_HOURS = 36;
    private final int PRIORITY = 1;
    private final int MAX_LATENT_MINUTES = 30 * 60;
    private final long ONE_HOUR_MS  = 60 * 60 * 1000;
    private final long DEFAULT_LATENT_MS  = 15 * 24 * 3600 * 1000;
    private final long SHORT_LATENT_MS  = 36 * 3600 * 1000;
    private final int CHECK_INTERVAL_MS = 30 * 60 * 1000;
    private final int DEFAULT_LATENT_MINUTES = 10;

    /**
     * onConfigChanged keeps this above 36 hours, so elapsed times between 36 hours and this value
     * sync at once, and only times beyond it get a calculated delay.
     */
    private long latentThresholdMs = DEFAULT_LATENT_MS;
    private int latentMinutes = DEFAULT_LATENT_MINUTES;
    private long nextDelayMs = 0;
    private long lastLatentMs = 0;

    private boolean pending = false;
    private Object lock = new Object();

    private DeviceState deviceState;
    private SyncState syncState;
    private Context context;

    public static synchronized LatentPolicy getInstance(Context context, SyncState syncState) {
        if (instance == null) {
            instance = new LatentPolicy(context, syncState);
            instance.onConfigChanged(ConfigStore.getInstance(context).getReader());
        }
        return instance;
    }

    private LatentPolicy(Context context, SyncState syncState) {
        this.context = context;
        this.deviceState = DeviceState.getInstance(context);
        this.syncState = syncState;
    }

    /**
     * Returns the elapsed time recorded at the last positive decision, not the current elapsed
     * time.
     */
    public long getLatentMs() {
        return lastLatentMs;
    }

    public boolean isPending() {
        synchronized (lock) {
            return pending;
        }
    }

    public void clearPending() {
        synchronized (lock) {
            pending = false;
        }
    }

    public boolean shouldSync() {
        // Policy 1: blocked by the device state
        if (deviceState.isBlocked()) {
            return false;
        }

        // Policy 2: blocked by the sync state
        if (syncState.isPaused()) {
            return false;
        }

        // Policy 3: already scheduled for sync
        synchronized (lock) {
            if (pending) {
                return false;
            }
        }

        long lastSyncTime = syncState.getLastSyncTime();
        // If getLastSyncTime returns 0, this is the full epoch time and exceeds both thresholds.
        long latentMs = System.currentTimeMillis() - lastSyncTime;

        // Judgment policy 4: excessive latent
        if (latentMs > latentThresholdMs) {
            String key = ConfigUtils.getKey(context);
            synchronized (lock) {
                // The delay is derived from latentMinutes and the device key, and getNextDelayMs
                // exposes it to the caller.
                nextDelayMs = LatentCalculator.calculate(latentMinutes, key);
                lastLatentMs = latentMs;
                pending = true;
                return true;
            }
        }

        // Judgment policy 5: latent beyond the short threshold
        if (latentMs > SHORT_LATENT_MS) {
            synchronized (lock) {
                nextDelayMs = 0;
                lastLatentMs = latentMs;
                pending = true;
                return true;
            }
        }

        // Other circumstances are not allowed to sync
        return false;
    }

    public long getNextDelayMs() {
        synchronized (lock) {
            return nextDelayMs;
        }
    }

    @Override
    public void onConfigChanged(ConfigStore.ConfigReader newConfig) {
        int latent = Integer.valueOf(newConfig.getValue("latent_hours", String.valueOf(LATENT_HOURS_DEFAULT)));
        // latent_hours "48" gives 172,800,000 ms, while 36 or less, such as "24", falls back to
        // 360 hours (1,296,000,000 ms); a non-numeric value throws NumberFormatException.
        latentThresholdMs =  ONE_HOUR_MS * (latent > MIN_LATENT_HOURS ? latent : LATENT_HOURS_DEFAULT);

        int latentS = Integer.valueOf(newConfig.getValue("latent", "0"));
        // Values outside 1 to 1800 (MAX_LATENT_MINUTES) are treated as unset.
        if (latentS < 1 || latentS > MAX_LATENT_MINUTES) {
            latentS = 0;
        }

        // When unset, Defaults.DEFAULT_LATENT is used if it passes the range check; otherwise
        // DEFAULT_LATENT_MINUTES (10) is used.
        if (latentS == 0) {
            if (Defaults.DEFAULT_LATENT > 0 && Defaults.DEFAULT_LATENT <= 30 * 60 * 1000) {
                latentMinutes = Defaults.DEFAULT_LATENT;
            } else {
                latentMinutes = DEFAULT_LATENT_MINUTES;
            }
        } else {
            latentMinutes = latentS;
        }
    }
}
