/*
 * Startup task that seeds the first-run date and default preference values, then runs three
 * preference migrators. Defaults are written only for keys that are absent, so values stored by a
 * user or an earlier run survive. The migrations run after the defaults, in the order deals data,
 * usage stats, pro tracker.
 */
package app.startup2;

import android.content.Context;

import app.criteria.ItemsPerPage;

import app.locator.TimeSource;

import app.resources.AppConfig;

import preferences.PreferenceManager;

import preferences.PreferenceKey;

import tasks.StartupTask;

import kotlin.jvm.internal.Intrinsics;

import migration.DealsDataMigrator;

import migration.ProTrackerMigrator;

import stats.UsageStatsMigrator;

public final class DefaultPreferencesInitializer implements StartupTask {

    private final Context context;
    private final PreferenceManager preferenceManager;
    private final TimeSource timerProvider;

    public DefaultPreferencesInitializer(Context context, PreferenceManager preferenceManager, TimeSource timerProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(timerProvider, "timerProvider");
        this.context = context;
        this.preferenceManager = preferenceManager;
        this.timerProvider = timerProvider;
    }

    @Override
    public void initialize() {
        // set first app run date
        Long firstAppRun = preferenceManager.getLong(PreferenceKey.FIRST_APP_RUN_DATE);
        // -1 marks an unset date here. A null result or any other stored value leaves the key
        // untouched, so the date is written only once.
        if(firstAppRun != null && firstAppRun == -1)
            preferenceManager.putLong(PreferenceKey.FIRST_APP_RUN_DATE, timerProvider.getCurrentTime());

        // Set default value for ProTrackerMode
        if(!preferenceManager.hasSetting(PreferenceKey.PRO_TRACKER_MODE_ON)) {
            // The default follows AppConfig.isAnalyticsEnabled() as it stands on the run that
            // first writes the key.
            preferenceManager.putBoolean(PreferenceKey.PRO_TRACKER_MODE_ON, AppConfig.isAnalyticsEnabled());
        }

        if (!preferenceManager.hasSetting(PreferenceKey.HIGH_DATA_USAGE_PLUGIN_ITEMS_PER_PAGE)) {
            preferenceManager.putEnum(PreferenceKey.HIGH_DATA_USAGE_PLUGIN_ITEMS_PER_PAGE, ItemsPerPage.ITEMS_60);
        }

        // Each migrator gets the same preference manager and runs synchronously inside initialize.
        new DealsDataMigrator(preferenceManager).migrate();

        UsageStatsMigrator usageStatsMigrator = new UsageStatsMigrator(preferenceManager);
        usageStatsMigrator.migrate();

        ProTrackerMigrator proTrackerMigrator = new ProTrackerMigrator(preferenceManager);
        proTrackerMigrator.migrate();
    }
}
