/*
 * Turns remote sync notifications into a stream of whether this install's id is enabled. Each
 * subscriber registers its own sync callback and gets the current verdict at once. The callback is
 * removed when that subscription is cancelled. LATEST keeps only the newest pending value for a
 * slow consumer, and distinctUntilChanged drops syncs that leave the verdict unchanged.
 */
package flags;

import app.jalridex.SwitchingJalriDex;
import app.logging.EnabledInstanceIdVerifier;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

/**
 * On while this install's id is on the remote id list under the given key; emits at once and
 * again whenever a remote sync changes it.
 */
public final class EnabledInstanceIdSwitch implements SwitchingJalriDex.OnOffProvider {

    private final EnabledInstanceIdVerifier verifier;
    private final RemotePreferenceManager remotePreferenceManager;
    private final RemoteConfigKey enabledIdsKey;

    public EnabledInstanceIdSwitch(EnabledInstanceIdVerifier verifier, RemotePreferenceManager remotePreferenceManager, RemoteConfigKey enabledIdsKey) {
        this.verifier = verifier;
        this.remotePreferenceManager = remotePreferenceManager;
        this.enabledIdsKey = enabledIdsKey;
    }

    @Override
    public Flowable observe() {
        return Flowable.<Boolean>create(emitter -> {
            // The id list is checked again on every sync, even one that does not touch this key;
            // the repeats are filtered downstream.
            RemotePreferenceManager.SyncCallback callback = () -> emitter.onNext(verifier.isAppInstanceIdEnabled(enabledIdsKey));
            remotePreferenceManager.addListener(callback);
            // The listener is added before this first emission, so a sync arriving in between is
            // not lost.
            emitter.onNext(verifier.isAppInstanceIdEnabled(enabledIdsKey));
            // Unregisters on cancel, so the manager stops calling into a finished emitter.
            emitter.setCancellable(() -> remotePreferenceManager.removeListener(callback));
        }, BackpressureStrategy.LATEST).distinctUntilChanged();
    }
}
