/*
 * Decides whether this app instance's stored id appears in a remotely configured list of enabled
 * ids, read under the RemoteConfigKey the caller passes.
 */
package app.logging;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

public final class EnabledInstanceIdVerifier {

    private final RemotePreferenceManager remotePreferences;
    private final PreferenceManager preferenceManager;

    public EnabledInstanceIdVerifier(RemotePreferenceManager remotePreferenceManager, PreferenceManager preferenceManager) {
        this.remotePreferences = remotePreferenceManager;
        this.preferenceManager = preferenceManager;
    }

    private boolean containsToken(String token, String tokens) {
        // The remote value holds the enabled ids separated by ";;"
        for (String enabledAppInstanceId : StringsKt.split(tokens, new String[]{";;"}, false, 0)) {
            // Each entry is trimmed but the local id is not, so "abc ;; def" enables id "def",
            // while a stored " def" would not match.
            String trimmedId = StringsKt.trim(enabledAppInstanceId).toString();

            // Stops at the first match, so duplicates in the list change nothing.
            if (Intrinsics.areEqual(trimmedId, token)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAppInstanceIdEnabled(RemoteConfigKey enabledIdsRemotePrefType) {
        String enabledIdsSeparated;
        String appInstanceId = preferenceManager.getString(PreferenceKey.APP_INSTANCE_ID);

        enabledIdsSeparated = remotePreferences.getString(enabledIdsRemotePrefType);

        // A missing local id, a missing remote value or an empty remote string all mean not
        // enabled, and no splitting is done.
        if (appInstanceId == null || enabledIdsSeparated == null || enabledIdsSeparated.length() == 0) {
            return false;
        }

        return containsToken(appInstanceId, enabledIdsSeparated);
    }

}
