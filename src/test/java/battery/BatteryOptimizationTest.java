/*
 * Checks how the battery-optimization entry is detected and when its info item is offered. The
 * factory reports the Android optimization in whichever state the shadow power manager gives. The
 * status offers the item only when all three hold: a refused service start was recorded, the
 * optimization is on, and the remote flag is set. The tests flip each condition in turn to show
 * that any one of them alone turns the item off.
 */
package battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.battery.optimization.BatteryOptimizationStatus;
import app.batteryoptimization.BatteryOptimizationState;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import preferences.PreferenceKey;
import preferences.SharedPreferencesManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatteryOptimizationTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final BatteryOptimizationIntentFactory batteryOptimization = new BatteryOptimizationIntentFactory(context);
    /**
     * Uses its own "test" preferences file, so the refused-start timestamp starts out unset.
     */
    private final SharedPreferencesManager preferences = new SharedPreferencesManager(context, context.getSharedPreferences("test", Context.MODE_PRIVATE));
    /**
     * The stub remote config reads this on every call, so changing it mid-test turns the flag off
     * without building a new status.
     */
    private boolean infoItemEnabled = true;

    private void ignoreBatteryOptimizations(boolean ignoring) {
        Shadows.shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(context.getPackageName(), ignoring);
    }

    @Test
    public void theAndroidBatteryOptimizationIsFoundInTheStateTheSystemReports() {
        ignoreBatteryOptimizations(false);
        // Not ignoring optimizations means the optimization is on, so only the ON query finds it.
        assertEquals("AndroidM", batteryOptimization.findAvailableOptimizations(BatteryOptimizationState.ON).get(0).getLabel());
        assertTrue(batteryOptimization.findAvailableOptimizations(BatteryOptimizationState.OFF).isEmpty());

        ignoreBatteryOptimizations(true);
        assertEquals("AndroidM", batteryOptimization.findAvailableOptimizations(BatteryOptimizationState.OFF).get(0).getLabel());
    }

    @Test
    public void theInfoItemIsOfferedOnlyAfterARefusedServiceStartWhileTheOptimizationIsOn() {
        BatteryOptimizationStatus status = new BatteryOptimizationStatus(preferences, new Remote(), batteryOptimization);
        ignoreBatteryOptimizations(false);
        // The optimization is on and the flag is set, but no refused start has been stored yet.
        assertFalse(status.isAvailable());

        // Any stored timestamp counts as a refused start; the value 5 itself is not checked
        // against anything.
        preferences.putLong(PreferenceKey.FOREGROUND_SERVICE_NOT_ALLOWED_EXCEPTION_TIMESTAMP, 5L);
        assertTrue(status.isAvailable());

        ignoreBatteryOptimizations(true);
        // Ignoring the optimization hides the item even though a refused start is stored.
        assertFalse(status.isAvailable());
        ignoreBatteryOptimizations(false);
        infoItemEnabled = false;
        assertFalse(status.isAvailable());
    }

    private final class Remote implements RemotePreferenceManager {
        @Override public void synchronizeData() { }
        @Override public void removeListener(SyncCallback listener) { }
        @Override public void addListener(SyncCallback listener) { }
        @Override public long getLong(RemoteConfigKey key) { return 0L; }
        @Override public String getString(RemoteConfigKey key) { return ""; }
        /**
         * True only for the info-item key while `infoItemEnabled` holds; every other key reads
         * false.
         */
        @Override public boolean getBoolean(RemoteConfigKey key) { return key == RemoteConfigKey.BATTERY_OPTIMIZATION_INFO_ITEM_ENABLED && infoItemEnabled; }
        @Override public double getDouble(RemoteConfigKey key) { return 0; }
    }
}
