/*
 * Drives two start-up initializers, in the same order each time, against a Robolectric preferences
 * file and a clock the test controls. The tests check first-run defaults, that a later start keeps
 * stored values, and what a start does when LAST_APP_ON_CREATE_TIME is already stored. start() is
 * the shared entry point: DefaultPreferencesInitializer runs before PowerManagementInitializer.
 */
package app.startup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.criteria.ItemsPerPage;
import app.locator.TimeSource;
import model.FetchInterval;
import preferences.PreferenceKey;
import preferences.SharedPreferencesManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartDefaultsTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferencesManager preferences = new SharedPreferencesManager(context, context.getSharedPreferences("test", Context.MODE_PRIVATE));
    /**
     * This is mutable so a test can move the clock between starts; the anonymous TimeSource reads
     * it on every call.
     */
    private long now = 1_000L;
    private final TimeSource clock = new TimeSource() {
        @Override
        public long getCurrentTime() {
            return now;
        }
    };

    private void start() {
        new DefaultPreferencesInitializer(context, preferences, clock).initialize();
        new PowerManagementInitializer(preferences).initialize();
    }

    @Test
    public void aFirstStartWritesTheDefaultsAndLaterStartsKeepWhatIsStored() {
        start();
        assertEquals(1_000L, (long) preferences.getLong(PreferenceKey.FIRST_APP_RUN_DATE));
        assertFalse(preferences.getBoolean(PreferenceKey.PRO_TRACKER_MODE_ON));
        assertEquals(ItemsPerPage.ITEMS_60, preferences.getEnumValue(PreferenceKey.HIGH_DATA_USAGE_PLUGIN_ITEMS_PER_PAGE));
        assertTrue(preferences.getBoolean(PreferenceKey.POWER_MANAGEMENT_HASTENED_FETCH_WHEN_CHARGING));

        // The user turns the charging option off and the clock moves to 5000. The second start
        // must keep both the first-run date of 1000 and this false flag.
        preferences.putBoolean(PreferenceKey.POWER_MANAGEMENT_HASTENED_FETCH_WHEN_CHARGING, false);
        now = 5_000L;
        start();
        assertEquals(1_000L, (long) preferences.getLong(PreferenceKey.FIRST_APP_RUN_DATE));
        assertFalse(preferences.getBoolean(PreferenceKey.POWER_MANAGEMENT_HASTENED_FETCH_WHEN_CHARGING));
    }

    @Test
    public void anUpgradeKeepsACustomFetchIntervalInForceAndDropsAStoredDefaultOne() {
        // A stored last on-create time marks an existing install. The first-run date is expected
        // to come from it (400) rather than from the clock (1000), and pro tracker mode is
        // expected to be on.
        preferences.putLong(PreferenceKey.LAST_APP_ON_CREATE_TIME, 400L);
        preferences.putEnum(PreferenceKey.FETCH_INTERVAL_IN_SECONDS, FetchInterval.MINUTES_5);
        preferences.putEnum(PreferenceKey.FETCH_INTERVAL_WIFI_IN_SECONDS, FetchInterval.MINUTES_1);

        start();

        // The plain interval key is removed while the Wi-Fi one keeps MINUTES_1.
        assertFalse(preferences.contains(PreferenceKey.FETCH_INTERVAL_IN_SECONDS));
        assertEquals(FetchInterval.MINUTES_1, preferences.getEnumValue(PreferenceKey.FETCH_INTERVAL_WIFI_IN_SECONDS));
        assertTrue(preferences.getBoolean(PreferenceKey.PRO_TRACKER_MODE_ON));
        assertEquals(400L, (long) preferences.getLong(PreferenceKey.FIRST_APP_RUN_DATE));
    }
}
