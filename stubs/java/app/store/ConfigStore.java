package app.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the analytics SDK's store of server-sent config (no registry serves it), backed by
 * SharedPreferences.
 */
public class ConfigStore {
    private static ConfigStore instance;
    private final ConfigReader reader;

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context.getApplicationContext());
        }
        return instance;
    }

    private ConfigStore(Context context) {
        reader = new ConfigReader(context.getSharedPreferences("config_store", Context.MODE_PRIVATE));
    }

    public ConfigReader getReader() {
        return reader;
    }

    public static class ConfigReader {
        private final SharedPreferences prefs;

        ConfigReader(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getValue(String key, String defaultValue) {
            return prefs.getString(key, defaultValue);
        }
    }
}
