/*
 * Builds an event with a name chosen by the caller and the page number as a string, and adds no
 * tracker itself.
 */
package analytics;

import events.AnalyticsEvent;

public class PageEvent extends AnalyticsEvent {

    public PageEvent(String eventName, int pageNumber) {
        super(eventName);
        addParam("PageNumber", String.valueOf(pageNumber));
    }
}
