package migration;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

/**
 * Once per install (flag FETCH_INTERVALS_CHECKED): a fetch interval the user stored before the pro
 * tracker mode existed only takes effect with that mode on, so the mode is switched on for them.
 */
public final class ProTrackerMigrator {

    private final PreferenceManager preferenceManager;

    public ProTrackerMigrator(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    public void migrate() {
        if (preferenceManager.getBoolean(PreferenceKey.FETCH_INTERVALS_CHECKED)) {
            return;
        }
        if (preferenceManager.contains(PreferenceKey.FETCH_INTERVAL_IN_SECONDS) || preferenceManager.contains(PreferenceKey.FETCH_INTERVAL_WIFI_IN_SECONDS)) {
            preferenceManager.putBoolean(PreferenceKey.PRO_TRACKER_MODE_ON, true);
        }
        preferenceManager.putBoolean(PreferenceKey.FETCH_INTERVALS_CHECKED, true);
    }
}
