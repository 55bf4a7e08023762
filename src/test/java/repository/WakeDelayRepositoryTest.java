/*
 * WakeDelayRepository combines a base connection delay, the charging state, two user switches in
 * shared preferences, and two remote multipliers into a stream of fetch delays. Both inputs are
 * BehaviorProcessors, so the repository sees their current value on subscription and each later
 * change. The Multipliers stub reads the hastened and deferred fields at call time, so a test can
 * change a multiplier before building the repository.
 */
package repository;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.processors.BehaviorProcessor;
import io.reactivex.rxjava3.subscribers.TestSubscriber;
import preferences.PreferenceKey;
import preferences.SharedPreferencesManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WakeDelayRepositoryTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferencesManager preferences = new SharedPreferencesManager(context, context.getSharedPreferences("test", Context.MODE_PRIVATE));
    /**
     * The base delay starts at 60000 ms, and both tests' expected values derive from it.
     */
    private final BehaviorProcessor<Long> connectionDelay = BehaviorProcessor.createDefault(60_000L);
    private final BehaviorProcessor<Boolean> charging = BehaviorProcessor.createDefault(false);
    /**
     * The hastened multiplier applies while charging and the deferred one while not charging. In
     * these expectations a multiplier of 0 counts as unset.
     */
    private double hastened = 0.5;
    private double deferred = 3.0;

    private TestSubscriber<Object> delays() {
        WakeDelayRepository repository = new WakeDelayRepository(() -> connectionDelay, preferences, new Multipliers(), () -> charging);
        return ((Flowable<Object>) repository.getSource()).test();
    }

    @Test
    public void chargingHastensAndNotChargingDefersOnlyWhereTheUserAllowsIt() {
        preferences.putBoolean(PreferenceKey.POWER_MANAGEMENT_HASTENED_FETCH_WHEN_CHARGING, true);
        TestSubscriber<Object> delays = delays();

        charging.onNext(true);
        preferences.putBoolean(PreferenceKey.POWER_MANAGEMENT_DEFERRED_FETCH_WHEN_NOT_CHARGING, true);
        charging.onNext(false);
        connectionDelay.onNext(120_000L);

        // Trace: at subscription the device is not charging and deferral is off, giving 60000.
        // Charging gives 60000 × 0.5 = 30000. Turning deferral on emits nothing. Not charging then
        // gives 60000 × 3 = 180000. A 120000 base gives 120000 × 3 = 360000.
        delays.assertValues(60_000L, 30_000L, 180_000L, 360_000L);
    }

    @Test
    public void aMultiplierThatIsNotSetLeavesTheDelay() {
        preferences.putBoolean(PreferenceKey.POWER_MANAGEMENT_HASTENED_FETCH_WHEN_CHARGING, true);
        // Even though charging and hastening are both on, a hastened multiplier of 0 leaves the
        // single emitted delay at 60000.
        hastened = 0;
        charging.onNext(true);
        delays().assertValues(60_000L);
    }

    private final class Multipliers implements RemotePreferenceManager {
        @Override public void synchronizeData() { }
        @Override public void removeListener(SyncCallback listener) { }
        @Override public void addListener(SyncCallback listener) { }
        @Override public long getLong(RemoteConfigKey key) { return 0L; }
        @Override public String getString(RemoteConfigKey key) { return ""; }
        @Override public boolean getBoolean(RemoteConfigKey key) { return false; }
        @Override public double getDouble(RemoteConfigKey key) {
            // Only the two multiplier keys return values; every other key returns 0.
            return key == RemoteConfigKey.FETCH_HASTENED_MULTIPLIER ? hastened : key == RemoteConfigKey.FETCH_DEFERRED_MULTIPLIER ? deferred : 0;
        }
    }
}
