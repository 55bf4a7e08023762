package locations;

import java.util.List;

import app.criteria.Country;
import preferences.PreferenceKey;
import preferences.PreferenceManager;

/**
 * The search regions the user has chosen, read from the stored preference on every call.
 */
public final class LocationProvider {

    private final PreferenceManager preferenceManager;

    public LocationProvider(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    public List<Country> getCurrentLocations() {
        return (List<Country>) preferenceManager.getStringList(PreferenceKey.CURRENT_LOCATIONS);
    }

    /**
     * True when more than one region is chosen, so the user has to pick one.
     */
    public boolean hasMultipleCountries() {
        return getCurrentLocations().size() > 1;
    }
}
