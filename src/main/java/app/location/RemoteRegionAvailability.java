package app.location;

import java.util.List;

import app.criteria.Country;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

/**
 * A feature offered in the regions of a remote list of country codes separated by ";;": available
 * when every given region is on the list. A missing or empty list restricts no region.
 */
public final class RemoteRegionAvailability implements RegionAvailability {

    private final RemotePreferenceManager remotePreferenceManager;
    private final RemoteConfigKey regionsKey;

    public RemoteRegionAvailability(RemotePreferenceManager remotePreferenceManager, RemoteConfigKey regionsKey) {
        this.remotePreferenceManager = remotePreferenceManager;
        this.regionsKey = regionsKey;
    }

    @Override
    public boolean isAvailableIn(List<Country> locations) {
        String regions = remotePreferenceManager.getString(regionsKey);
        if (regions == null || regions.trim().isEmpty()) {
            return true;
        }
        for (Country location : locations) {
            if (!isListed(regions, location)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isListed(String regions, Country location) {
        for (String region : regions.split(";;")) {
            if (region.trim().equalsIgnoreCase(location.getValue())) {
                return true;
            }
        }
        return false;
    }
}
