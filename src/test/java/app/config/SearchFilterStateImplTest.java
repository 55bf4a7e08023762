/*
 * Tests SearchFilterStateImpl over a map-backed remote config and a mutable clock. The first test
 * writes remote values straight into the maps and reads isAvailable and isSelected again. The
 * second fires the stub's sync callbacks to see getFilterSource emit, and checks that cancelling
 * the subscription removes its listener.
 */
package app.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.locator.TimeSource;
import app.log.AndroidLogger;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import io.reactivex.rxjava3.subscribers.TestSubscriber;

/** The free build's extra features: opened only by the remote config, and only until its timestamp. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchFilterStateImplTest {

    private final RemoteValues remote = new RemoteValues();
    /**
     * Starts at 1000, before the 2000 timestamp the tests set.
     */
    private long now = 1_000L;
    private final SearchFilterStateImpl state = new SearchFilterStateImpl(remote, new TimeSource() {
        @Override public long getCurrentTime() { return now; }
    }, new AndroidLogger());

    @Test
    public void freeBuildHasNoExtraFeaturesUnlessTheRemoteConfigOpensThemUntilItsTimestamp() {
        // Empty maps read as false and 0, so nothing is opened by default.
        assertFalse(state.isAvailable());
        assertFalse(state.isSelected());

        remote.booleans.put(RemoteConfigKey.EXTRA_FEATURES_IN_FREE_ENABLED, true);
        remote.longs.put(RemoteConfigKey.EXTRA_FEATURES_TIMESTAMP, 2_000L);
        assertTrue(state.isAvailable());
        assertFalse("pro tracker mode needs its own remote switch", state.isSelected());
        remote.booleans.put(RemoteConfigKey.EXTRA_FEATURES_PRO_TRACKER_MODE_AVAILABLE, true);
        assertTrue(state.isSelected());

        // At now equal to the timestamp the features are already closed, so the timestamp is an
        // exclusive end.
        now = 2_000L;
        assertFalse(state.isAvailable());
        assertFalse(state.isSelected());
    }

    @Test
    public void sourceEmitsTheAvailabilityAgainWhenASyncChangesIt() {
        // Subscribing registers a listener with the stub, which is why the list is empty again
        // after cancel.
        TestSubscriber<Object> source = state.getFilterSource().test();
        remote.sync();
        remote.booleans.put(RemoteConfigKey.EXTRA_FEATURES_IN_FREE_ENABLED, true);
        remote.longs.put(RemoteConfigKey.EXTRA_FEATURES_TIMESTAMP, 2_000L);
        // Two values arrive in all: false after the sync with no values set, and true after the
        // sync that follows setting them.
        remote.sync();

        source.assertValues(false, true);
        source.cancel();
        assertTrue(remote.listeners.isEmpty());
    }

    private static final class RemoteValues implements RemotePreferenceManager {
        final Map<RemoteConfigKey, Boolean> booleans = new HashMap<>();
        final Map<RemoteConfigKey, Long> longs = new HashMap<>();
        final List<SyncCallback> listeners = new ArrayList<>();

        void sync() {
            // Iterates a copy so a listener that removes itself during its callback does not
            // change the list being looped over.
            for (SyncCallback listener : new ArrayList<>(listeners)) {
                listener.onDataSynchronized();
            }
        }

        @Override public void synchronizeData() { }
        @Override public void removeListener(SyncCallback listener) { listeners.remove(listener); }
        @Override public void addListener(SyncCallback listener) { listeners.add(listener); }
        /**
         * A missing key reads as 0 or false.
         */
        @Override public long getLong(RemoteConfigKey key) { return longs.getOrDefault(key, 0L); }
        @Override public String getString(RemoteConfigKey key) { return ""; }
        @Override public boolean getBoolean(RemoteConfigKey key) { return booleans.getOrDefault(key, false); }
        @Override public double getDouble(RemoteConfigKey key) { return 0; }
    }
}
