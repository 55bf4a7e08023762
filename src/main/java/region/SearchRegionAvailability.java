package region;

import app.criteria.Country;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

/**
 * Which countries can be searched, from the remote list AVAILABLE_SEARCH_REGIONS: country codes
 * separated by ";;", as the app's other remote lists are. While the list is missing or empty no
 * region is restricted.
 */
public final class SearchRegionAvailability {

    private final RemotePreferenceManager remotePreferenceManager;

    public SearchRegionAvailability(RemotePreferenceManager remotePreferenceManager) {
        this.remotePreferenceManager = remotePreferenceManager;
    }

    /** Read on every call, so a Remote Config refresh applies at once. */
    public boolean isAvailable(Country country) {
        String regions = remotePreferenceManager.getString(RemoteConfigKey.AVAILABLE_SEARCH_REGIONS);
        if (regions == null || regions.trim().isEmpty()) {
            return true;
        }
        for (String region : regions.split(";;")) {
            if (region.trim().equalsIgnoreCase(country.getValue())) {
                return true;
            }
        }
        return false;
    }
}
