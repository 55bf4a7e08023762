/*
 * Turns extra logging on for every install when the remote all-installs flag is true. Otherwise it
 * turns logging on only for installs whose id is listed under the remote logging-ids key.
 */
package app.logging;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

public final class RemoteLoggingChecker implements FeatureFlags {

    private final RemotePreferenceManager remotePreferences;
    private final EnabledInstanceIdVerifier enabledInstanceIdVerifier;

    public RemoteLoggingChecker(RemotePreferenceManager remotePreferenceManager, EnabledInstanceIdVerifier enabledAppInstanceIdVerifier) {
        this.remotePreferences = remotePreferenceManager;
        this.enabledInstanceIdVerifier = enabledAppInstanceIdVerifier;
    }

    @Override
    public boolean isLoggingEnabled() {
        // The flag short-circuits, so the id list is read only when the flag is false.
        return remotePreferences.getBoolean(RemoteConfigKey.EXTRA_LOGGING_ENABLED_FOR_ALL)
                ? true
                : enabledInstanceIdVerifier.isAppInstanceIdEnabled(RemoteConfigKey.EXTRA_LOGGING_IDS);
    }

}
