/*
 * Builds the task list for a TaskGroup from a DealFetchingServiceSettings object. load hands that
 * object to populate, which casts it. It then adds a ConnectivityCondition when fetching is
 * limited to Wi-Fi, and a MitaTiaCondition when operating time frame settings exist. Every
 * condition created shares the context, WifiState and TimeSource given to the constructor.
 */
package app.controller;

import android.content.Context;

import java.util.List;

import app.condition.ConnectivityCondition;
import app.condition.MitaTiaCondition;
import app.fetching.DealFetchingServiceSettings;
import app.locator.TimeSource;
import app.mitatia.MitaTiaChecker;
import wifi.WifiState;

public class ContentTaskGroup extends TaskGroup {

  private final Context context;
  private final WifiState settings;
  private final TimeSource tracker;

  public ContentTaskGroup(Context context, WifiState settings, TimeSource tracker) {
    this.context = context;
    this.settings = settings;
    this.tracker = tracker;
  }

  private void addAdItem(List tasks, DealFetchingServiceSettings fetchingSettings) {
    if (fetchingSettings.getOperatingTimeFrameSettings() != null) {
      // The supplier calls getOperatingTimeFrameSettings again each time the checker invokes it,
      // rather than keeping the value tested above.
      tasks.add(new MitaTiaCondition(new MitaTiaChecker(() -> {
        return fetchingSettings.getOperatingTimeFrameSettings();
      }), tracker));
    }
  }

  private void addBannerItem(List tasks, DealFetchingServiceSettings fetchingSettings) {
    if (fetchingSettings.isFetchOnlyOnWiFi()) {
      tasks.add(new ConnectivityCondition(settings, context));
    }
  }

  @Override
  protected void populate(List tasks, Object dealSubscription) {
    // The cast throws ClassCastException if load was given anything other than
    // DealFetchingServiceSettings.
    addItems(tasks, (DealFetchingServiceSettings) dealSubscription);
  }

  protected void addItems(List tasks, DealFetchingServiceSettings fetchingSettings) {
    addBannerItem(tasks, fetchingSettings);
    addAdItem(tasks, fetchingSettings);
  }
}
