/*
 * Builds a GooglePlayEvent for the default tracker and attaches the caller's place string as the
 * Place parameter.
 */
package analytics;

import events.AnalyticsEvent;

public class GooglePlayEvent extends AnalyticsEvent {

    /**
     * Init this event.
     */
    public GooglePlayEvent(String place) {
        super("GooglePlayEvent");
        addTracker(new trackers.DefaultTracker());
        addParam("Place", place);
    }
}
