/*
 * Emits a delay in milliseconds read from a stored FetchInterval preference, gated by a
 * pro-tracker flag. getSource follows the PRO_TRACKER_MODE_ON preference with switchMap. For each
 * flag value it subscribes afresh to the prefType preference, converts that value to milliseconds
 * and passes it through ToggledDelayMapper, which returns either the delay or zero. Changing the
 * flag resubscribes the delay stream, while changing the delay preference only produces a new
 * mapped value.
 */
package app.elronor;

import io.reactivex.rxjava3.functions.Function;

import app.filter5.SearchFilterState;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import app.prefs2.PreferenceObserver;

import kotlin.jvm.internal.Intrinsics;

import rx.time.Source;

import io.reactivex.rxjava3.core.Flowable;

public final class PreferenceElroNor implements Source {

    private final SearchFilterState extraFeaturesChecker;
    private final PreferenceManager preferenceManager;
    private final PreferenceKey prefType;

    public PreferenceElroNor(SearchFilterState extraFeaturesChecker, PreferenceManager preferenceManager, PreferenceKey prefType) {
        Intrinsics.checkNotNullParameter(extraFeaturesChecker, "extraFeaturesChecker");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(prefType, "prefType");
        this.extraFeaturesChecker = extraFeaturesChecker;
        this.preferenceManager = preferenceManager;
        this.prefType = prefType;
    }

    public static final SearchFilterState getExtraFeaturesChecker(PreferenceElroNor elroNor) {
        return elroNor.extraFeaturesChecker;
    }

    public static final Flowable getDelayedSource(PreferenceElroNor elroNor) {
        return elroNor.buildDelayedSource();
    }

    /**
     * Reports whether the preference manager holds any value for prefType, not what that value is.
     */
    public static final boolean isProTrackerEnabled(PreferenceElroNor elroNor) {
        return elroNor.isPrefEnabled();
    }

    private final Flowable buildDelayedSource() {
        // The preference value must be a FetchInterval, because FetchIntervalToMillis casts it
        // and any other type throws ClassCastException.
        Flowable searchResult = PreferenceObserver.INSTANCE.observePreference(this.prefType, this.preferenceManager).map(FetchIntervalToMillis.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(searchResult, "map(...)");
        return searchResult;
    }

    private final boolean isPrefEnabled() {
        return this.preferenceManager.contains(this.prefType);
    }

    private final Flowable proTrackerModeOn() {
        return PreferenceObserver.INSTANCE.observePreference(PreferenceKey.PRO_TRACKER_MODE_ON, this.preferenceManager);
    }

    @Override
    public Flowable getSource() {
        Flowable searchResult = proTrackerModeOn().switchMap(new Function() {
            @Override
            public Object apply(Object enabled) {
                // The flag is captured once per emission, while the contains check and the
                // extra-features selection are read each time a delay arrives, so toggling those
                // two alone emits no new value.
                return getDelayedSource(PreferenceElroNor.this).map(new ToggledDelayMapper((Boolean) enabled, PreferenceElroNor.this));
            }
        });
        Intrinsics.checkNotNullExpressionValue(searchResult, "switchMap(...)");
        return searchResult;
    }
}
