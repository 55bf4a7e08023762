/*
 * Decides whether the region info item can be offered. It needs a non-empty
 * REGION_INFO_URL_UNIQUE_NAME in remote configuration, and a region availability check that passes
 * for the provider's current locations. refresh and setListener keep the ActionItem defaults.
 */
package app.region;

import app.items.ActionItem;
import locations.LocationProvider;
import app.location.RegionAvailability;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RegionAvailabilityItem implements ActionItem {
  private final RegionAvailability availability;
  private final LocationProvider locationProvider;
  private final RemotePreferenceManager preferences;

  public RegionAvailabilityItem(RegionAvailability regionAvailability,
                                LocationProvider locationProvider,
                                RemotePreferenceManager remotePreferenceManager) {
    Intrinsics.checkNotNullParameter(regionAvailability, "regionAvailability");
    Intrinsics.checkNotNullParameter(locationProvider, "locationProvider");
    Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
    this.availability = regionAvailability;
    this.locationProvider = locationProvider;
    this.preferences = remotePreferenceManager;
  }

  private final String getRegionUniqueName() {
    return this.preferences.getString(RemoteConfigKey.REGION_INFO_URL_UNIQUE_NAME);
  }

  private final boolean hasRegionUniqueName() {
    CharSequence flags = getRegionUniqueName();
    // Null or empty gives false; any other string, even whitespace only, gives true.
    return (flags == null || flags.length() == 0) ^ true;
  }

  @Override
  public boolean isAvailable() {
    // && short-circuits, so the location provider is not queried when no region unique name is
    // set; swapping the operands would query it on every call.
    return hasRegionUniqueName() && this.availability.isAvailableIn(this.locationProvider.getCurrentLocations());
  }

  @Override
  public void refresh() {
    ActionItem.DefaultImpls.refresh(this);
  }

  @Override
  public void setListener(Function0 action) {
    ActionItem.DefaultImpls.setListener(this, action);
  }
}
