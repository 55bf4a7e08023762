/*
 * Reports the general info item as available only when the remote INFO_URL_UNIQUE_NAME value is
 * non-empty. refresh and setListener keep the ActionItem defaults.
 */
package app.region;

import app.items.ActionItem;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InfoAvailabilityItem implements ActionItem {
  private final RemotePreferenceManager preferences;

  public InfoAvailabilityItem(RemotePreferenceManager remotePreferenceManager) {
    Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
    this.preferences = remotePreferenceManager;
  }

  private final String getUniqueName() {
    return this.preferences.getString(RemoteConfigKey.INFO_URL_UNIQUE_NAME);
  }

  private final boolean hasUniqueName() {
    CharSequence flags = getUniqueName();
    // XOR with true negates the test. For example, null or "" gives false, while " " gives true,
    // since whitespace is not checked.
    return (flags == null || flags.length() == 0) ^ true;
  }

  @Override
  public boolean isAvailable() {
    return hasUniqueName();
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
