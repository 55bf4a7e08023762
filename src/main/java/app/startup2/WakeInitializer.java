/*
 * Startup task that unsubscribes from all Firebase topics and then reacts to each wake emitted by
 * the wake manager. Every wake is logged, reported to analytics and turned into a fetch-service
 * start. The service settings combine the Wi-Fi-only flag, the optional operating time frame and
 * the wake's frequency. Preferences are read again at each wake, so a changed setting applies from
 * the next wake onward.
 */
package app.startup2;

import android.content.Context;

import app.fetching.DealFetchingServiceSettings;

import app.fetching.DealFetchingServiceStarter;

import app.firebase.FirebaseTopicsUnsubscriber;

import app.log.Logger;

import app.mitatia.TimeFrameSettings;

import preferences.PreferenceManager;

import preferences.PreferenceKey;

import wake.WakeManager;

import analytics.Analytics;

import tasks.StartupTask;

import kotlin.jvm.internal.Intrinsics;

import events.AnalyticsEvent;

import io.reactivex.rxjava3.functions.Consumer;

public final class WakeInitializer implements StartupTask {

    private final WakeManager wakeManager;
    private final Context context;
    private final PreferenceManager preferenceManager;
    private final FirebaseTopicsUnsubscriber firebaseJalriDexTopicsUnsubscriber;
    private final Logger logger;
    private final Analytics analytics;

    public WakeInitializer(WakeManager wakeManager, Context context, PreferenceManager preferenceManager, FirebaseTopicsUnsubscriber firebaseJalriDexTopicsUnsubscriber, Logger logger, Analytics analytics) {
        Intrinsics.checkNotNullParameter(wakeManager, "wakeManager");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(firebaseJalriDexTopicsUnsubscriber, "firebaseJalriDexTopicsUnsubscriber");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.wakeManager = wakeManager;
        this.context = context;
        this.preferenceManager = preferenceManager;
        this.firebaseJalriDexTopicsUnsubscriber = firebaseJalriDexTopicsUnsubscriber;
        this.logger = logger;
        this.analytics = analytics;
    }

    /**
     * The timestamp appears only in the log line, while the frequency goes into the service
     * settings.
     */
    private final void handleWake(long wakeFrequencyMilliseconds, long timestamp) {
        this.logger.logInfo("WakeInitializer - handleWake - " + timestamp);
        this.analytics.logEvent(new AnalyticsEvent("HandleWake"));
        DealFetchingServiceStarter.INSTANCE.startFetchingService(this.context, createWakeSchedule(wakeFrequencyMilliseconds));
    }

    private final DealFetchingServiceSettings createWakeSchedule(long wakeFrequencyMilliseconds) {
        return new DealFetchingServiceSettings(isDownloadOverWifiOnly(), createOperatingTimeFrame(), wakeFrequencyMilliseconds);
    }

    private final boolean isDownloadOverWifiOnly() {
        return this.preferenceManager.getBoolean(PreferenceKey.DOWNLOAD_OVER_WIFI_ONLY);
    }

    private final TimeFrameSettings createOperatingTimeFrame() {
        // Each stored hour and minute is a long narrowed to an int. For example, a start of 22:30
        // gives startHour 22 and startMinute 30.
        int startHour = (int) this.preferenceManager.getLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_START_TIME_HOUR).longValue();
        int startMinute = (int) this.preferenceManager.getLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_START_TIME_MINUTE).longValue();
        int endHour = (int) this.preferenceManager.getLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_END_TIME_HOUR).longValue();
        int endMinute = (int) this.preferenceManager.getLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_END_TIME_MINUTE).longValue();
        TimeFrameSettings timeFrameSettings = new TimeFrameSettings(startHour, startMinute, endHour, endMinute);
        // When the time frame is disabled, the built settings are discarded and null is passed
        // instead, so the service gets no operating window.
        if (!this.preferenceManager.getBoolean(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_ENABLED)) {
            return null;
        }
        return timeFrameSettings;
    }

    @Override
    public void initialize() {
        // Topics are cleared before wakes are observed.
        this.firebaseJalriDexTopicsUnsubscriber.unsubscribeAll();
        this.wakeManager.observeWakes().subscribe(new Consumer<Object>() {
            public final void onWakeResult(WakeManager.WakeResult result) {
                Intrinsics.checkNotNullParameter(result, "result");
                WakeInitializer.this.handleWake(result.getFrequency(), result.getTimestamp());
            }

            @Override
            public void accept(Object obj) {
                // Each emitted object is cast to WakeResult, and a null result fails the not-null
                // check in onWakeResult.
                onWakeResult((WakeManager.WakeResult) obj);
            }
        });
    }
}
