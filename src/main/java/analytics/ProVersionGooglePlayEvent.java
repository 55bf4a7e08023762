/*
 * Builds a ProVersionGooglePlayEvent for the default tracker and attaches the given place under
 * the Place parameter.
 */
package analytics;

import events.AnalyticsEvent;

public class ProVersionGooglePlayEvent extends AnalyticsEvent {

    /**
     * Init this event.
     */
    public ProVersionGooglePlayEvent(String place) {
        super("ProVersionGooglePlayEvent");
        addTracker(new trackers.DefaultTracker());
        addParam("Place", place);
    }
}
