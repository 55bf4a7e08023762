/*
 * Decides whether deal fetching is on, taking into account whether the extra features are
 * available, and persists the user's choice under the FETCHING_ACTIVE preference. Each change made
 * through setFetchingEnabled is written first and then reported to an optional callback with the
 * new value.
 */
package app.fetching;

import app.filter5.SearchFilterState;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FetchingStateController {
    public FetchingStateController(SearchFilterState extraFeaturesChecker, PreferenceManager preferenceManager, Function1 onFetchingChanged) {
        Intrinsics.checkNotNullParameter(extraFeaturesChecker, "extraFeaturesChecker");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        this.extraFeaturesChecker = extraFeaturesChecker;
        this.preferenceManager = preferenceManager;
        this.onFetchingChanged = onFetchingChanged;
    }

    private final SearchFilterState extraFeaturesChecker;
    private final PreferenceManager preferenceManager;
    private final Function1 onFetchingChanged;

    public final boolean isExtraFeaturesAvailable() {
        return this.extraFeaturesChecker.isAvailable();
    }

    public final boolean isFetchingEnabled() {
        // Without extra features fetching is always on
        if (!this.extraFeaturesChecker.isAvailable()) {
            return true;
        }
        return this.preferenceManager.getBoolean(PreferenceKey.FETCHING_ACTIVE);
    }

    public final void setFetchingEnabled(boolean enabled) {
        // The preference is written before the callback runs, so a callback that reads
        // isFetchingEnabled sees the new value.
        this.preferenceManager.putBoolean(PreferenceKey.FETCHING_ACTIVE, enabled);
        Function1 callback = this.onFetchingChanged;
        // The callback may be null, in which case the change is only persisted.
        if (callback != null) {
            callback.invoke(Boolean.valueOf(enabled));
        }
    }

    public final void toggleFetching() {
        // Without extra features isFetchingEnabled is true, so a toggle stores false and fires the
        // callback with false, while isFetchingEnabled still returns true.
        setFetchingEnabled(!isFetchingEnabled());
    }
}
