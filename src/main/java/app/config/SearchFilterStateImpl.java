package app.config;

import app.filter5.SearchFilterState;
import app.locator.TimeSource;
import app.log.Logger;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import build.BuildConfig;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Whether the extra features (the pro features) are on: always in the pro build; in the free build
 * only while the remote config opens them to free users (EXTRA_FEATURES_IN_FREE_ENABLED) and the
 * remote EXTRA_FEATURES_TIMESTAMP (ms) has not passed. The pro tracker mode is selectable where the
 * extra features are on and, in the free build, the remote config also allows that mode.
 */
public final class SearchFilterStateImpl implements SearchFilterState {

    private final RemotePreferenceManager remotePreferenceManager;
    private final TimeSource timeSource;
    private final Logger logger;

    public SearchFilterStateImpl(RemotePreferenceManager remotePreferenceManager, TimeSource timeSource, Logger logger) {
        this.remotePreferenceManager = remotePreferenceManager;
        this.timeSource = timeSource;
        this.logger = logger;
    }

    /** isAvailable() now and again after each remote config sync, when it changes. */
    @Override
    public Flowable getFilterSource() {
        return Flowable.<Boolean>create(emitter -> {
            RemotePreferenceManager.SyncCallback callback = () -> emitter.onNext(isAvailable());
            remotePreferenceManager.addListener(callback);
            emitter.onNext(isAvailable());
            emitter.setCancellable(() -> remotePreferenceManager.removeListener(callback));
        }, BackpressureStrategy.LATEST).distinctUntilChanged()
                .doOnNext(available -> logger.logInfo("SearchFilterStateImpl - extra features available: " + available));
    }

    @Override
    public boolean isSelected() {
        return isAvailable() && (BuildConfig.PRO_VERSION
                || remotePreferenceManager.getBoolean(RemoteConfigKey.EXTRA_FEATURES_PRO_TRACKER_MODE_AVAILABLE));
    }

    @Override
    public boolean isAvailable() {
        if (BuildConfig.PRO_VERSION) {
            return true;
        }
        return remotePreferenceManager.getBoolean(RemoteConfigKey.EXTRA_FEATURES_IN_FREE_ENABLED)
                && timeSource.getCurrentTime() < remotePreferenceManager.getLong(RemoteConfigKey.EXTRA_FEATURES_TIMESTAMP);
    }
}
