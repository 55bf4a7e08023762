/*
 * Startup task that turns on hastened fetching while charging, but only when that preference has
 * never been written.
 */
package app.startup2;

import preferences.PreferenceManager;

import preferences.PreferenceKey;

import tasks.StartupTask;

import kotlin.jvm.internal.Intrinsics;

public final class PowerManagementInitializer implements StartupTask {

    private final PreferenceManager preferenceManager;

    public PowerManagementInitializer(PreferenceManager preferenceManager) {
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        this.preferenceManager = preferenceManager;
    }

    private final void enablePowerManagementFetch() {
        // The key's presence is checked rather than its value, so a stored false is kept and only
        // a missing key becomes true.
        if (!this.preferenceManager.contains(PreferenceKey.POWER_MANAGEMENT_HASTENED_FETCH_WHEN_CHARGING)) {
            this.preferenceManager.putBoolean(PreferenceKey.POWER_MANAGEMENT_HASTENED_FETCH_WHEN_CHARGING, true);
        }
    }

    @Override
    public void initialize() {
        enablePowerManagementFetch();
    }
}
