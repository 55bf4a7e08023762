/*
 * Reads the stored start time of the last successful fetch, the same key FetchTimeTracker writes.
 */
package app.preferences;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class FetchTimeReader {
    private final PreferenceManager preferenceManager;

    public FetchTimeReader(PreferenceManager preferenceManager) {
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        this.preferenceManager = preferenceManager;
    }

    public final long getLastFetchStartTime() {
        Number number = preferenceManager.getLong(PreferenceKey.LAST_SUCCESSFUL_FETCH_START_TIME);
        // A null value from the preference store throws here rather than being replaced by a
        // default.
        Intrinsics.checkNotNullExpressionValue(number, "getLong(...)");
        return number.longValue();
    }
}
