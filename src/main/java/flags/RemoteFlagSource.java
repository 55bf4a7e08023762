/*
 * Turns remote sync notifications into a stream of one boolean. Each subscriber adds its own
 * callback, gets the current value at once, and removes the callback on cancel. LATEST keeps only
 * the newest pending value, and distinctUntilChanged drops unchanged ones.
 */
package flags;

import app.jalridex.SwitchingJalriDex;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

/**
 * A remote boolean as a switch: emits its value at once and again whenever a remote sync
 * changes it.
 */
public final class RemoteFlagSource implements SwitchingJalriDex.OnOffProvider {

    private final RemoteConfigKey key;
    private final RemotePreferenceManager remotePreferenceManager;

    public RemoteFlagSource(RemoteConfigKey key, RemotePreferenceManager remotePreferenceManager) {
        this.key = key;
        this.remotePreferenceManager = remotePreferenceManager;
    }

    @Override
    public Flowable observe() {
        return Flowable.<Boolean>create(emitter -> {
            // The value is read again on every sync, whichever keys it changed.
            RemotePreferenceManager.SyncCallback callback = () -> emitter.onNext(remotePreferenceManager.getBoolean(key));
            remotePreferenceManager.addListener(callback);
            // The first value is sent after the listener is registered, so a sync that happens
            // meanwhile is still seen.
            emitter.onNext(remotePreferenceManager.getBoolean(key));
            // Cancelling the subscription detaches the callback from the manager.
            emitter.setCancellable(() -> remotePreferenceManager.removeListener(callback));
        }, BackpressureStrategy.LATEST).distinctUntilChanged();
    }
}
