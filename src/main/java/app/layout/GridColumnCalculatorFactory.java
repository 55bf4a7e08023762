/*
 * Creates GridColumnCalculator objects whose minimum item width comes from a remote config value.
 */
package app.layout;

import android.content.res.Resources;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

public final class GridColumnCalculatorFactory {

  private final RemotePreferenceManager remotePrefs;
  private final Resources resources;

  public GridColumnCalculatorFactory(
      RemotePreferenceManager remotePreferenceManager, Resources resources) {
    this.remotePrefs = remotePreferenceManager;
    this.resources = resources;
  }

  private int readRemoteInt(RemoteConfigKey remotePrefType) {
    // The cast keeps only the low 32 bits of the long remote value.
    return (int) remotePrefs.getLong(remotePrefType);
  }

  public GridColumnCalculator createCalculator(RemoteConfigKey remotePrefType) {
    // Mask 4 gives the calculator a default of 2 columns, so the 0 passed here has no effect.
    return new GridColumnCalculator(resources, readRemoteInt(remotePrefType), 0, 4, null);
  }
}
