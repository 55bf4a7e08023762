package analytics;

import events.AnalyticsEvent;

/**
 * The app's analytics: events and the id of the user they belong to. Bound in Koin by
 * tracking.TrackingModuleKt and kept for classes outside Koin by AnalyticsSession.
 */
public interface Analytics {

    void logEvent(AnalyticsEvent event);

    void setUserId(String userId);
}
