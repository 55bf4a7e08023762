/*
 * Checks how DefaultLocationInitializer picks the stored search regions on start. It uses the
 * device locale's country when the remote list of searchable regions contains it, and the USA
 * otherwise, and it moves an already stored single region into the list. Each test sets the
 * default locale, then builds a fresh initializer over the shared Robolectric preferences and a
 * Regions stub. The After hook puts the locale back so later tests don't run under a locale set
 * here.
 */
package app.location2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.criteria.Country;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import preferences.PreferenceKey;
import preferences.SharedPreferencesManager;
import region.SearchRegionAvailability;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultLocationInitializerTest {

    private final Locale originalLocale = Locale.getDefault();
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Every test writes to this private "test" preferences file, so a value stored by one step is
     * still there for the next step of the same test.
     */
    private final SharedPreferencesManager preferences = new SharedPreferencesManager(context, context.getSharedPreferences("test", Context.MODE_PRIVATE));

    @After
    public void restoreLocale() {
        Locale.setDefault(originalLocale);
    }

    /**
     * The argument is the raw remote value for the available regions, in the ";;"-separated form
     * these tests pass, and it goes straight to SearchRegionAvailability through the Regions stub.
     */
    private void initializeWithRegions(String availableRegions) {
        new DefaultLocationInitializer(preferences, new SearchRegionAvailability(new Regions(availableRegions))).initialize();
    }

    @Test
    public void theDeviceCountryBecomesTheRegionWhenItCanBeSearched() {
        Locale.setDefault(Locale.GERMANY);
        // "US;;DE" contains Germany, so a German locale makes the stored list exactly [GERMANY].
        initializeWithRegions("US;;DE");
        assertEquals(Collections.singletonList(Country.GERMANY), preferences.getStringList(PreferenceKey.CURRENT_LOCATIONS));
    }

    @Test
    public void otherwiseTheRegionIsTheUsa() {
        Locale.setDefault(Locale.JAPAN);
        initializeWithRegions("");
        assertEquals(Collections.singletonList(Country.USA), preferences.getStringList(PreferenceKey.CURRENT_LOCATIONS));

        // A stored list is kept on later runs, as the last test shows, so without this removal the
        // second half would only see the USA left from the first half.
        preferences.remove(PreferenceKey.CURRENT_LOCATIONS);
        Locale.setDefault(Locale.GERMANY);
        // Both US and GB are listed but DE is not, so the German locale falls back to the USA
        // rather than to any listed region.
        initializeWithRegions("US;;GB");
        assertEquals(Collections.singletonList(Country.USA), preferences.getStringList(PreferenceKey.CURRENT_LOCATIONS));
    }

    @Test
    public void aStoredRegionIsKeptAndTheOldSingleRegionIsMovedIntoTheList() {
        Locale.setDefault(Locale.GERMANY);
        // CURRENT_LOCATION is the single-region key, while CURRENT_LOCATIONS is the list the
        // initializer reads and writes.
        preferences.putEnum(PreferenceKey.CURRENT_LOCATION, Country.UNITED_KINGDOM);
        initializeWithRegions("");
        assertEquals(Arrays.asList(Country.UNITED_KINGDOM), preferences.getStringList(PreferenceKey.CURRENT_LOCATIONS));
        assertFalse(preferences.contains(PreferenceKey.CURRENT_LOCATION));

        // On a second run the list already exists, so it stays [UNITED_KINGDOM] even though the
        // locale is German.
        initializeWithRegions("");
        assertEquals(Arrays.asList(Country.UNITED_KINGDOM), preferences.getStringList(PreferenceKey.CURRENT_LOCATIONS));
    }

    private static final class Regions implements RemotePreferenceManager {
        private final String regions;

        Regions(String regions) {
            this.regions = regions;
        }

        @Override public void synchronizeData() { }
        @Override public void removeListener(SyncCallback listener) { }
        @Override public void addListener(SyncCallback listener) { }
        @Override public long getLong(RemoteConfigKey key) { return 0L; }
        /**
         * Only AVAILABLE_SEARCH_REGIONS returns the test's string, and every other key reads as an
         * empty string.
         */
        @Override public String getString(RemoteConfigKey key) { return key == RemoteConfigKey.AVAILABLE_SEARCH_REGIONS ? regions : ""; }
        @Override public boolean getBoolean(RemoteConfigKey key) { return false; }
        @Override public double getDouble(RemoteConfigKey key) { return 0; }
    }
}
