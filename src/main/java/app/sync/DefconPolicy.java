/*
 * Holds one process-wide level from 0 to 3 that selects a periodic interval and a retry delay,
 * with 0 meaning disabled. getInstance creates the instance once and seeds the level from the
 * imprint property "defcon" (default "0"). onConfigChanged later replaces the level from the
 * config key of the same name. Both paths go through setLevel, so an out-of-range value keeps the
 * previous level.
 */
package app.sync;

import android.content.Context;

import app.core.ConfigListener;
import app.store.ConfigStore;

import com.umeng.commonsdk.framework.UMEnvelopeBuild;

public class DefconPolicy implements ConfigListener {
    private static DefconPolicy instance;

    private static final int LEVEL_NONE   = 0;
    private static final int LEVEL_FAST   = 1;
    private static final int LEVEL_MEDIUM = 2;
    private static final int LEVEL_SLOW   = 3;

    /**
     * Each product stays within int range before widening to long; 24 h is 86,400,000 ms.
     */
    private static final long FAST_INTERVAL_MS   = 4  * 60 * 60 * 1000;
    private static final long MEDIUM_INTERVAL_MS = 8  * 60 * 60 * 1000;
    private static final long SLOW_INTERVAL_MS   = 24 * 60 * 60 * 1000;

    private int level = LEVEL_NONE;

    public static synchronized DefconPolicy getInstance(Context context) {
        if (instance == null) {
            instance = new DefconPolicy();
            String defCom = UMEnvelopeBuild.imprintProperty(context, "defcon", "0");
            // A non-numeric property makes Integer.valueOf throw NumberFormatException, so no
            // level is set.
            instance.setLevel(Integer.valueOf(defCom));
        }
        return instance;
    }

    private DefconPolicy() {}

    public long getIntervalMillis() {
        switch (level) {
            case LEVEL_FAST:
                return FAST_INTERVAL_MS;
            case LEVEL_MEDIUM:
                return MEDIUM_INTERVAL_MS;
            case LEVEL_SLOW:
                return SLOW_INTERVAL_MS;
            default:
                return 0;
        }
    }

    public long getRetryMillis() {
        // Any nonzero level retries after 5 minutes (300,000 ms); level 0 gives 0 both here and in
        // getIntervalMillis.
        return level == LEVEL_NONE ? 0 : (5 * 60 * 1000);
    }

    public boolean isEnabled() {
        return level != LEVEL_NONE;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        if (level >= 0 && level <= 3) {
            this.level = level;
        }
    }

    @Override
    public void onConfigChanged(ConfigStore.ConfigReader newConfig) {
        String val = newConfig.getValue("defcon", String.valueOf(0));
        setLevel(Integer.valueOf(val));
    }

}
