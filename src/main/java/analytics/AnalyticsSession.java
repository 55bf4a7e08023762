package analytics;

/**
 * The Analytics of the running app, for classes that are not built by Koin (dialogs, activities).
 * AnalyticsInitializer starts the session with the Koin-bound Analytics at app start.
 */
public final class AnalyticsSession {

    private static volatile Analytics analytics;

    private AnalyticsSession() {
    }

    public static void start(Analytics analytics) {
        AnalyticsSession.analytics = analytics;
    }

    /** The Analytics the session was started with; throws if the session was never started. */
    public static Analytics getInstance() {
        Analytics current = analytics;
        if (current == null) {
            throw new IllegalStateException("AnalyticsSession.start was not called");
        }
        return current;
    }
}
