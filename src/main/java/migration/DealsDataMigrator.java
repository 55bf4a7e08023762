package migration;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

/**
 * Once per install (flag DEFAULT_FETCH_INTERVAL_IN_SECONDS_CLEAR_CHECKED): a stored fetch interval
 * that equals the key's default is removed, so it follows the default instead of pinning it.
 */
public final class DealsDataMigrator {

    private final PreferenceManager preferenceManager;

    public DealsDataMigrator(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    public void migrate() {
        if (preferenceManager.getBoolean(PreferenceKey.DEFAULT_FETCH_INTERVAL_IN_SECONDS_CLEAR_CHECKED)) {
            return;
        }
        removeIfDefault(PreferenceKey.FETCH_INTERVAL_IN_SECONDS);
        removeIfDefault(PreferenceKey.FETCH_INTERVAL_WIFI_IN_SECONDS);
        preferenceManager.putBoolean(PreferenceKey.DEFAULT_FETCH_INTERVAL_IN_SECONDS_CLEAR_CHECKED, true);
    }

    private void removeIfDefault(PreferenceKey key) {
        if (preferenceManager.contains(key) && key.getDefaultEnum().equals(preferenceManager.getEnumValue(key))) {
            preferenceManager.remove(key);
        }
    }
}
