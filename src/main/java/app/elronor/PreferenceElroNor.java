package app.elronor;

import av.i_2;

import app.filter5.SearchFilterState;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import app.prefs2.PreferenceObserver;

import rw.m_2;

import rx.time.Source;

import app.rx.h_2;

/**
 * Delay read from a stored fetch-interval preference and converted to milliseconds. It becomes
 * zero unless the mode flag, the stored key and the extra-features check all allow it.
 */
public final class PreferenceElroNor implements Source {

    private final SearchFilterState extraFeaturesChecker;
    private final PreferenceManager preferenceManager;
    private final PreferenceKey prefType;

    public PreferenceElroNor(SearchFilterState extraFeaturesChecker, PreferenceManager preferenceManager, PreferenceKey prefType) {
        m_2.h(extraFeaturesChecker, "extraFeaturesChecker");
        m_2.h(preferenceManager, "preferenceManager");
        m_2.h(prefType, "prefType");
        this.extraFeaturesChecker = extraFeaturesChecker;
        this.preferenceManager = preferenceManager;
        this.prefType = prefType;
    }

    public static final SearchFilterState getExtraFeaturesChecker(PreferenceElroNor elroNor) {
        return elroNor.extraFeaturesChecker;
    }

    public static final h_2 getDelayedSource(PreferenceElroNor elroNor) {
        return elroNor.buildDelayedSource();
    }

    /**
     * Checks only that prefType has a stored value; the pro tracker mode flag is observed
     * separately in getSource.
     */
    public static final boolean isProTrackerEnabled(PreferenceElroNor elroNor) {
        return elroNor.isPrefEnabled();
    }

    private final h_2 buildDelayedSource() {
        // The preference value must be a FetchIntervalType, because FetchIntervalToMillis casts it
        // and any other type throws ClassCastException.
        h_2 searchResult = PreferenceObserver.INSTANCE.observePreference(this.prefType, this.preferenceManager).d0(FetchIntervalToMillis.INSTANCE);
        m_2.g(searchResult, "map(...)");
        return searchResult;
    }

    private final boolean isPrefEnabled() {
        return this.preferenceManager.contains(this.prefType);
    }

    private final h_2 proTrackerModeOn() {
        return PreferenceObserver.INSTANCE.observePreference(PreferenceKey.PRO_TRACKER_MODE_ON, this.preferenceManager);
    }

    @Override
    public h_2 getSource() {
        // Each mode value is captured in a new ToggledDelayMapper, so a delay is judged with the
        // flag in effect when its inner source was built.
        h_2 searchResult = proTrackerModeOn().D0(new i_2() {
            @Override
            public Object apply(Object enabled) {
                // The Boolean cast is unboxed for the mapper constructor, so a null mode value
                // throws NullPointerException.
                return getDelayedSource(PreferenceElroNor.this).d0(new ToggledDelayMapper((Boolean) enabled, PreferenceElroNor.this));
            }
        });
        m_2.g(searchResult, "switchMap(...)");
        return searchResult;
    }
}
