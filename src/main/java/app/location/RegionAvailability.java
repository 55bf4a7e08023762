package app.location;

import java.util.List;

import app.criteria.Country;

/**
 * Whether a feature is offered in the given search regions.
 */
public interface RegionAvailability {

    boolean isAvailableIn(List<Country> locations);
}
