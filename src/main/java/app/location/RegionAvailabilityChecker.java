/*
 * Decides availability by asking the location provider for its current locations on each call. It
 * then passes that list to the region availability rules given at construction. The constructor
 * rejects null for either dependency.
 */
package app.location;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import locations.LocationProvider;

public final class RegionAvailabilityChecker implements AvailabilityCheck {

    private final RegionAvailability regionAvailability;
    private final LocationProvider locationProvider;

    public RegionAvailabilityChecker(
            RegionAvailability currentRegionAvailability,
            LocationProvider locationProvider
    ) {
        Intrinsics.checkNotNullParameter(currentRegionAvailability, "currentRegionAvailability");
        Intrinsics.checkNotNullParameter(locationProvider, "locationProvider");
        this.regionAvailability = currentRegionAvailability;
        this.locationProvider = locationProvider;
    }

    @Override
    public boolean isAvailable() {
        List locations = locationProvider.getCurrentLocations();
        // Fails fast if the provider returns null instead of a list.
        Intrinsics.checkNotNullExpressionValue(locations, "getCurrentLocations(...)");
        return regionAvailability.isAvailableIn(locations);
    }
}
