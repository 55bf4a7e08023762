/*
 * Startup task that clears the stored fetch intervals once, when the active configuration's plugin
 * is a FallbackPluginConfig. initialize runs the check right away and also registers a
 * remote-preference listener that repeats it. That way, a configuration change that arrives later
 * can still trigger the one-time clear.
 */
package app.startup2;

import app.prefs.RemotePreferenceManager;

import config.AppConfiguration;

import fallback.FallbackPluginConfig;

import preferences.PreferenceManager;

import preferences.PreferenceKey;

import tasks.StartupTask;

import kotlin.jvm.internal.Intrinsics;

public final class FetchIntervalInitializer implements StartupTask {

    private final RemotePreferenceManager remotePreferences;
    private final PreferenceManager preferenceManager;
    private final AppConfiguration activeConfiguration;

    public FetchIntervalInitializer(RemotePreferenceManager remotePreferences, PreferenceManager preferenceManager, AppConfiguration activeConfiguration) {
        Intrinsics.checkNotNullParameter(remotePreferences, "remotePreferences");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(activeConfiguration, "activeConfiguration");
        this.remotePreferences = remotePreferences;
        this.preferenceManager = preferenceManager;
        this.activeConfiguration = activeConfiguration;
    }

    /**
     * Static bridge that the listener lambda uses to reach the instance check.
     */
    private static final void runCheck(FetchIntervalInitializer initializer) {
        Intrinsics.checkNotNullParameter(initializer, "this$0");
        initializer.checkPollingInterval();
    }

    private final void checkPollingInterval() {
        if (isPollingEnabled()) {
            clearPollingInterval();
        }
    }

    private final void clearPollingInterval() {
        // The CLEARED flag makes the removal one-shot: after the first clear, later checks write
        // nothing even while polling stays enabled.
        if (!this.preferenceManager.getBoolean(PreferenceKey.FULL_WEBSITE_FETCH_POLLING_INTERVAL_CLEARED)) {
            this.preferenceManager.putBoolean(PreferenceKey.FULL_WEBSITE_FETCH_POLLING_INTERVAL_CLEARED, true);
            this.preferenceManager.remove(PreferenceKey.FETCH_INTERVAL_IN_SECONDS);
            this.preferenceManager.remove(PreferenceKey.FETCH_INTERVAL_WIFI_IN_SECONDS);
        }
    }

    private final boolean isPollingEnabled() {
        // The fallback plugin is the one that fetches from the full website.
        return this.activeConfiguration.createPlugin() instanceof FallbackPluginConfig;
    }

    @Override
    public void initialize() {
        // The listener is registered before the immediate check runs.
        this.remotePreferences.addListener(() -> runCheck(this));
        checkPollingInterval();
    }
}
