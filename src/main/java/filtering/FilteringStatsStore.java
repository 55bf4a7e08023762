/*
 * Persists two per-deal filtering statistics, a success count and a timestamp, in
 * SharedPreferences under keys suffixed with the deal id.
 */
package filtering;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class FilteringStatsStore {

    private final SharedPreferences preferences;

    public FilteringStatsStore(SharedPreferences preferences) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.preferences = preferences;
    }

    /**
     * For deal 42 this gives "Filtering_Success_Count_42", so each deal's values live under their
     * own keys.
     */
    private String successCountKey(long id) {
        return "Filtering_Success_Count_" + id;
    }

    private String timestampKey(long id) {
        return "Filtering_Timestamp_" + id;
    }

    public long getSuccessCount(long dealId) {
        // A deal that was never saved reads as 0.
        return preferences.getLong(successCountKey(dealId), 0L);
    }

    public long getTimestamp(long dealId) {
        return preferences.getLong(timestampKey(dealId), 0L);
    }

    public void saveFilteringStats(long dealId, long timestamp, long successCount) {
        // Both values go through one editor. apply updates them in memory at once and writes them
        // to disk asynchronously.
        preferences.edit()
                .putLong(timestampKey(dealId), timestamp)
                .putLong(successCountKey(dealId), successCount)
                .apply();
    }
}
