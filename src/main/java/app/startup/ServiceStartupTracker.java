/*
 * Stores the wall-clock time of a service's create, start-command and destroy callbacks in
 * preferences. On each start command it also logs and reports the delay since the stored create
 * time. That delay refers to the current start only when onServiceCreate ran before
 * onServiceStartCommand; otherwise it uses whichever create time was saved last.
 */
package app.startup;

import analytics.Analytics;
import events.AnalyticsEvent;
import app.locator.TimeSource;
import app.log.Logger;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;
import timeutil.TimeUtils;

public final class ServiceStartupTracker {

    private final PreferenceManager preferenceManager;
    private final TimeSource timeProvider;
    private final Logger logger;
    private final Analytics analytics;

    public ServiceStartupTracker(
            PreferenceManager preferenceManager,
            TimeSource timeProvider,
            Logger logger,
            Analytics analytics
    ) {
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.preferenceManager = preferenceManager;
        this.timeProvider = timeProvider;
        this.logger = logger;
        this.analytics = analytics;
    }

    /**
     * Reads the create time that saveOnCreateTime stored. It then logs and tracks the difference
     * under the "ServiceOnCreate" names.
     */
    private void logStartCommandDelay() {
        // The current time here comes from the TimeSource, while the stored create time came from
        // System.currentTimeMillis.
        long currentTime = timeProvider.getCurrentTime();
        Number lastStartCommandTimeValue = preferenceManager.getLong(PreferenceKey.LAST_SERVICE_ON_CREATE_TIME);
        // checkNotNullExpressionValue throws if the preference read returns null.
        Intrinsics.checkNotNullExpressionValue(lastStartCommandTimeValue, "getLong(...)");
        long lastStartCommandTime = lastStartCommandTimeValue.longValue();
        long timeDiff = TimeUtils.diff(currentTime, lastStartCommandTime);
        logger.logLong("ServiceOnCreateDiff", timeDiff);
        // The analytics parameter carries the difference as a decimal string.
        analytics.logEvent(new AnalyticsEvent("ServiceOnCreateStarted").addParam("TimeDiff", String.valueOf(timeDiff)));
    }

    private void saveOnCreateTime() {
        // Uses the system clock directly rather than timeProvider.
        long currentTime = System.currentTimeMillis();
        preferenceManager.putLong(PreferenceKey.LAST_SERVICE_ON_CREATE_TIME, currentTime);
    }

    private void saveOnStartCommandTime() {
        long currentTime = System.currentTimeMillis();
        preferenceManager.putLong(PreferenceKey.LAST_SERVICE_ON_START_COMMAND_TIME, currentTime);
        // Logs the delay between the last recorded create time and this start command.
        logStartCommandDelay();
    }

    public void onServiceCreate() {
        saveOnCreateTime();
    }

    public void onServiceDestroy() {
        long currentTime = System.currentTimeMillis();
        // The destroy time is written here but never read in this class.
        preferenceManager.putLong(PreferenceKey.LAST_SERVICE_ON_DESTROY_TIME, currentTime);
    }

    public void onServiceStartCommand() {
        saveOnStartCommandTime();
    }
}
