/*
 * getData wraps a remote setting in a Flowable. It registers a sync listener, emits the current
 * answer, and unregisters the listener when the subscriber cancels. Each answer compares the
 * remote value with the installed version code.
 */
package app.result;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Reports whether this version must be updated: true while the remote FORCED_UPDATE_VERSION is
 * higher than the installed version code. Emits at once and again after every remote sync.
 */
public final class AppUpdateChecker implements DataSource {

    private final Context context;
    private final RemotePreferenceManager remotePreferenceManager;

    public AppUpdateChecker(Context context, RemotePreferenceManager remotePreferenceManager) {
        this.context = context;
        this.remotePreferenceManager = remotePreferenceManager;
    }

    @Override
    public Flowable<Boolean> getData() {
        // LATEST keeps only the newest answer for a slow subscriber, since older answers are
        // stale.
        return Flowable.create(emitter -> {
            RemotePreferenceManager.SyncCallback callback = () -> emitter.onNext(isUpdateRequired());
            // The listener is registered before the first emission, so a sync that finishes in
            // between still produces a value.
            remotePreferenceManager.addListener(callback);
            emitter.onNext(isUpdateRequired());
            emitter.setCancellable(() -> remotePreferenceManager.removeListener(callback));
        }, BackpressureStrategy.LATEST);
    }

    private boolean isUpdateRequired() {
        // The comparison is strictly greater: a remote value of 42 gives false for installed 42
        // and true for installed 41.
        return remotePreferenceManager.getLong(RemoteConfigKey.FORCED_UPDATE_VERSION) > installedVersionCode();
    }

    private long installedVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the installed version counts as 0, so any positive
            // remote value requires an update.
            return 0L;
        }
    }
}
