/*
 * Startup task that initializes the SDK with the stored context, starts an analytics session, and
 * then registers PeriodicSyncWorker as the ad manager's class, in that order, each time initialize
 * runs.
 */
package app.startup2;

import android.content.Context;

import ads.AdManagerFactory;

import app.sync.PeriodicSyncWorker;

import analytics.Analytics;

import analytics.AnalyticsSession;

import sdk.SdkInitializer;

import tasks.StartupTask;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsInitializer implements StartupTask {

    private final Context context;
    private final Analytics analytics;

    public AnalyticsInitializer(Context context, Analytics analytics) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.context = context;
        this.analytics = analytics;
    }

    @Override
    public void initialize() {
        SdkInitializer.initialize(this.context);
        AnalyticsSession.start(this.analytics);
        AdManagerFactory.setAdClass(PeriodicSyncWorker.class);
    }
}
