/*
 * Reacts to a broadcast by starting the deal fetching service with its defaults, then writing an
 * info log line and logging an analytics event. The Analytics and Logger instances come from the
 * root Koin scope through two lazy holders. Neither is looked up until onReceive first calls its
 * getter.
 */
package com.dramevik.dealstracker.update.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import analytics.Analytics;

import events.AnalyticsEvent;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.fetching.DealFetchingServiceStarter;

import org.koin.mp.KoinPlatformTools;

import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.component.KoinComponent;

public final class AppUpdateBroadcastReceiver extends BroadcastReceiver implements KoinComponent {

    /**
     * Filled on first getValue by UpdateConfigFactory, which resolves the Analytics type from
     * Koin.
     */
    private final Lazy configLazy;
    private final Lazy loggerLazy;

    private Analytics getConfig() {
        return (Analytics) configLazy.getValue();
    }

    private Logger getLogger() {
        return (Logger) loggerLazy.getValue();
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public AppUpdateBroadcastReceiver() {
        KoinPlatformTools lazyModeProvider = KoinPlatformTools.INSTANCE;
        // Both lazies use Koin's default lazy mode and pass null qualifier and parameters, so the
        // unqualified Analytics and Logger definitions are fetched.
        configLazy = LazyKt.lazy(lazyModeProvider.defaultLazyMode(), new UpdateConfigFactory(this, null, null));
        loggerLazy = LazyKt.lazy(lazyModeProvider.defaultLazyMode(), new UpdateLoggerFactory(this, null, null));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");

        // The service start is requested before the logger or analytics are resolved, so a
        // resolution failure happens only after the start call.
        DealFetchingServiceStarter.startWithDefaults(context);

        getLogger().logInfo("AppUpdateBroadcastReceiver - onReceive");
        getConfig().logEvent(new AnalyticsEvent("AppUpdateBroadcastReceiver"));
    }
}
