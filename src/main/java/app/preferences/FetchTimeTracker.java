/*
 * Records fetch start times in two steps. updateLastFetchStartTime captures the current time in
 * memory, and saveLastFetchStartTime persists it under the key FetchTimeReader reads.
 */
package app.preferences;

import app.locator.TimeSource;
import preferences.PreferenceKey;
import preferences.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class FetchTimeTracker {
    private final PreferenceManager preferenceManager;
    private final TimeSource timeProvider;
    /**
     * Stays 0 until updateLastFetchStartTime runs, so saving before any update stores 0.
     */
    private long lastFetchStartTime;

    public FetchTimeTracker(PreferenceManager preferenceManager, TimeSource timeProvider) {
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        this.preferenceManager = preferenceManager;
        this.timeProvider = timeProvider;
    }

    public final void saveLastFetchStartTime() {
        preferenceManager.putLong(PreferenceKey.LAST_SUCCESSFUL_FETCH_START_TIME, lastFetchStartTime);
    }

    public final void updateLastFetchStartTime() {
        lastFetchStartTime = timeProvider.getCurrentTime();
    }
}
