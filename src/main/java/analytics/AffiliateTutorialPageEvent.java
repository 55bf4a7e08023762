/*
 * Builds an AffiliateTutorialPageEvent for the default tracker and stores the tutorial page index
 * as a decimal string under PageNumber, so 3 becomes "3".
 */
package analytics;

import events.AnalyticsEvent;

public class AffiliateTutorialPageEvent extends AnalyticsEvent {

    /**
     * Inicjalizacja zdarzenia.
     *
     * @param pageNumber Tutorial page index.
     */
    public AffiliateTutorialPageEvent(int pageNumber) {
        super("AffiliateTutorialPageEvent");
        addTracker(new trackers.DefaultTracker());
        addParam("PageNumber", String.valueOf(pageNumber));
    }
}
