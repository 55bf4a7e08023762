/*
 * Checks that AppUpdateChecker's stream emits whether the remote forced-update version is newer
 * than the installed version code, and emits again after each remote sync. RemoteValues records
 * the listeners the checker registers, and its sync() calls them as a finished remote sync would.
 * The test compares the emitted values and checks that cancelling the subscription unregisters the
 * listener.
 */
package app.result;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.PackageInfo;

import androidx.core.content.pm.PackageInfoCompat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import io.reactivex.rxjava3.subscribers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdateCheckerTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final RemoteValues remote = new RemoteValues();

    /**
     * Reads the installed version code as a long from the package manager, so the thresholds below
     * are relative to whatever version this build has.
     */
    private long installedVersion() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return PackageInfoCompat.getLongVersionCode(info);
    }

    @Test
    public void requiresAnUpdateOnlyWhileTheForcedVersionIsNewerThanTheInstalledOne() throws Exception {
        remote.forcedVersion = installedVersion();
        // The forced version equals the installed one, so subscribing yields false first.
        TestSubscriber<Boolean> updateRequired = new AppUpdateChecker(context, remote).getData().test();

        remote.forcedVersion = installedVersion() + 1;
        // After the bump to installed + 1, the sync callback makes the checker read again and emit
        // true.
        remote.sync();

        updateRequired.assertValues(false, true);
        updateRequired.cancel();
        // Cancelling must remove the checker's listener, leaving none registered.
        assertEquals(0, remote.listeners.size());
    }

    private static final class RemoteValues implements RemotePreferenceManager {
        long forcedVersion;
        final List<SyncCallback> listeners = new ArrayList<>();

        void sync() {
            // Iterates over a copy so that a listener removing itself during its callback doesn't
            // change the list being looped over.
            for (SyncCallback listener : new ArrayList<>(listeners)) {
                listener.onDataSynchronized();
            }
        }

        @Override public void synchronizeData() { }
        @Override public void removeListener(SyncCallback listener) { listeners.remove(listener); }
        @Override public void addListener(SyncCallback listener) { listeners.add(listener); }
        /**
         * Only FORCED_UPDATE_VERSION reads the test's value, and any other long key reads 0.
         */
        @Override public long getLong(RemoteConfigKey key) { return key == RemoteConfigKey.FORCED_UPDATE_VERSION ? forcedVersion : 0L; }
        @Override public String getString(RemoteConfigKey key) { return ""; }
        @Override public boolean getBoolean(RemoteConfigKey key) { return false; }
        @Override public double getDouble(RemoteConfigKey key) { return 0; }
    }
}
