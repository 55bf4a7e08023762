package trackers;

/**
 * The default analytics tracker, named by events through AnalyticsEvent.addTracker: the
 * analytics.Analytics that the app logs its events through.
 */
public final class DefaultTracker {
}
