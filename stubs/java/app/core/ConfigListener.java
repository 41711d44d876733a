package app.core;

import app.store.ConfigStore;

/**
 * Stand-in for the analytics SDK's config-change callback (no registry serves it).
 */
public interface ConfigListener {
    void onConfigChanged(ConfigStore.ConfigReader newConfig);
}
