package stats;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

/**
 * An install older than FIRST_APP_RUN_DATE gets that date set to the current start; the app's last
 * recorded start (LAST_APP_ON_CREATE_TIME, written on every start) is earlier and is used instead.
 */
public final class UsageStatsMigrator {

    private final PreferenceManager preferenceManager;

    public UsageStatsMigrator(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    public void migrate() {
        long lastStart = preferenceManager.getLong(PreferenceKey.LAST_APP_ON_CREATE_TIME);
        long firstRun = preferenceManager.getLong(PreferenceKey.FIRST_APP_RUN_DATE);
        if (lastStart != -1L && lastStart < firstRun) {
            preferenceManager.putLong(PreferenceKey.FIRST_APP_RUN_DATE, lastStart);
        }
    }
}
