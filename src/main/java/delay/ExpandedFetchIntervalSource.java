package delay;

import java.util.concurrent.TimeUnit;

import app.filter5.SearchFilterState;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import preferences.PreferenceManager;
import rx.time.Source;

/**
 * The remote default fetch interval as a wake delay in milliseconds. The checker names the remote
 * key (the normal or the expanded interval); the delay is read again whenever the extra features
 * change or a remote sync arrives.
 */
public final class ExpandedFetchIntervalSource implements Source {

    private final SearchFilterState extraFeatures;
    private final PreferenceManager preferenceManager;
    private final RemotePreferenceManager remotePreferenceManager;
    private final ExpandedFetchIntervalChecker checker;

    public ExpandedFetchIntervalSource(SearchFilterState extraFeatures, PreferenceManager preferenceManager, RemotePreferenceManager remotePreferenceManager, ExpandedFetchIntervalChecker checker) {
        this.extraFeatures = extraFeatures;
        this.preferenceManager = preferenceManager;
        this.remotePreferenceManager = remotePreferenceManager;
        this.checker = checker;
    }

    @Override
    public Flowable getSource() {
        Flowable<Object> remoteSyncs = Flowable.create(emitter -> {
            RemotePreferenceManager.SyncCallback callback = () -> emitter.onNext(Boolean.TRUE);
            remotePreferenceManager.addListener(callback);
            emitter.onNext(Boolean.TRUE);
            emitter.setCancellable(() -> remotePreferenceManager.removeListener(callback));
        }, BackpressureStrategy.LATEST);
        return Flowable.combineLatest((Flowable<Object>) (Flowable) extraFeatures.getFilterSource(), remoteSyncs, (features, sync) -> delayMillis())
                .distinctUntilChanged();
    }

    private long delayMillis() {
        return TimeUnit.SECONDS.toMillis(remotePreferenceManager.getLong(checker.getKey()));
    }

    /**
     * Names the remote key that holds the fetch interval, in seconds.
     */
    public interface ExpandedFetchIntervalChecker {

        RemoteConfigKey getKey();
    }
}
