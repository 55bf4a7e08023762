/*
 * SearchRegionAvailability reads the allowed countries from the remote AVAILABLE_SEARCH_REGIONS
 * string. withRemoteList stubs a RemotePreferenceManager whose only meaningful answer is that
 * string. The tests show that a listed country is available, an unlisted one is not, and an empty
 * or missing list restricts nothing.
 */
package region;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.criteria.Country;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import org.junit.Test;

public class SearchRegionAvailabilityTest {

    private static SearchRegionAvailability withRemoteList(String regions) {
        // Every other key returns null, zero or false, and listener and sync calls do nothing.
        return new SearchRegionAvailability(new RemotePreferenceManager() {
            @Override public void synchronizeData() { }
            @Override public void removeListener(SyncCallback listener) { }
            @Override public long getLong(RemoteConfigKey key) { return 0; }
            @Override public void addListener(SyncCallback listener) { }
            @Override public String getString(RemoteConfigKey key) {
                return key == RemoteConfigKey.AVAILABLE_SEARCH_REGIONS ? regions : null;
            }
            @Override public boolean getBoolean(RemoteConfigKey key) { return false; }
            @Override public double getDouble(RemoteConfigKey key) { return 0; }
        });
    }

    @Test
    public void onlyListedRegionsAreAvailable() {
        // Even with a space and an empty entry between the semicolons, "US ;; DE" yields USA and
        // GERMANY. POLAND is not listed, so it is unavailable.
        SearchRegionAvailability availability = withRemoteList("US ;; DE");
        assertTrue(availability.isAvailable(Country.USA));
        assertTrue(availability.isAvailable(Country.GERMANY));
        assertFalse(availability.isAvailable(Country.POLAND));
    }

    @Test
    public void noRemoteListRestrictsNoRegion() {
        // Both an empty and a null list leave POLAND available.
        assertTrue(withRemoteList("").isAvailable(Country.POLAND));
        assertTrue(withRemoteList(null).isAvailable(Country.POLAND));
    }
}
