/*
 * Builds a "Click" analytics event whose one "Name" parameter joins both arguments with " - ".
 */
package app.analytics;

import events.AnalyticsEvent;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenClickEvent extends AnalyticsEvent {

  public ScreenClickEvent(String screenName, String name) {
    super("Click");
    Intrinsics.checkNotNullParameter(
      screenName,
      "screenName"
    );
    Intrinsics.checkNotNullParameter(
      name,
      "name"
    );

    // For example, screenName "Home" and name "Save" give the value "Home - Save".
    addParam(
      "Name",
      screenName + " - " + name
    );
  }
}
