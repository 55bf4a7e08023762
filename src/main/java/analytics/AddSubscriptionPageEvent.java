/*
 * Builds an analytics event named AddSubscriptionPageEvent for the default tracker, carrying the
 * given subscription name as SubEventName.
 */
package analytics;

import events.AnalyticsEvent;

public class AddSubscriptionPageEvent extends AnalyticsEvent {

    /**
     * Inicjalizacja zdarzenia.
     */
    public AddSubscriptionPageEvent(String subscriptionName) {
        super("AddSubscriptionPageEvent");
        addTracker(new trackers.DefaultTracker());
        addParam("SubEventName", subscriptionName);
    }
}
