/*
 * Startup task that runs the cleanup of deals without a subscription and reports how many were
 * removed. The cleanup stream is subscribed on the scheduler returned by the provider's
 * getTimeZone. Each emitted count is logged and, when positive, also sent as an analytics event.
 */
package app.startup2;

import app.locale.LocaleProvider;

import app.log.Logger;

import cleanup.DealsWithoutSubscriptionCleanup;

import analytics.Analytics;

import events.AnalyticsEvent;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import tasks.StartupTask;

public final class RepositoryCleanupInitializer implements StartupTask {

    private final DealsWithoutSubscriptionCleanup dealsWithoutSubscriptionCleanup;
    private final LocaleProvider schedulerProvider;
    private final Logger logger;
    private final Analytics analytics;

    public RepositoryCleanupInitializer(DealsWithoutSubscriptionCleanup dealsWithoutSubscriptionCleanup, LocaleProvider schedulerProvider, Logger logger, Analytics analytics) {
        Intrinsics.checkNotNullParameter(dealsWithoutSubscriptionCleanup, "dealsWithoutSubscriptionCleanup");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.dealsWithoutSubscriptionCleanup = dealsWithoutSubscriptionCleanup;
        this.schedulerProvider = schedulerProvider;
        this.logger = logger;
        this.analytics = analytics;
    }

    @Override
    public void initialize() {
        this.dealsWithoutSubscriptionCleanup.cleanup().subscribeOn(this.schedulerProvider.getTimeZone()).subscribe(new Consumer<Object>() {
            public final void onCleanupCount(int cleanupCount) {
                RepositoryCleanupInitializer.this.logger.logInfo("RepositoryCleanup - " + cleanupCount);
                // For example, a count of 0 is only logged, while 3 also logs a
                // "RepositoryCleanup" event with Count "3".
                if (cleanupCount > 0) {
                    RepositoryCleanupInitializer.this.analytics.logEvent(new AnalyticsEvent("RepositoryCleanup").addParam("Count", String.valueOf(cleanupCount)));
                }
            }

            @Override
            public void accept(Object obj) {
                // Each emitted value is taken as a Number and narrowed to an int.
                onCleanupCount(((Number) obj).intValue());
            }
        });
    }
}
