package com.dramevik.dealstracker.update.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import analytics.Analytics;

import event.AnalyticsEvent;

import ew.h_2;
import ew.i_2;

import app.fetching.DealFetchingServiceStarter;

import kz.b_2;

import app.log.Logger;

import rw.m_2;

import vy.a_2;

/**
 * Receives the update broadcast, starts deal fetching, then records the event in the log and in
 * analytics.
 */
public final class AppUpdateBroadcastReceiver extends BroadcastReceiver implements a_2 {

    private final h_2 configLazy;
    private final h_2 loggerLazy;

    private Analytics getConfig() {
        return (Analytics) configLazy.getValue();
    }

    private Logger getLogger() {
        return (Logger) loggerLazy.getValue();
    }

    @Override
    public uy.a_2 a() {
        return a_2.a_3.a(this);
    }

    /**
     * Both factories resolve through this receiver as the component, with no qualifier and no
     * parameters.
     */
    public AppUpdateBroadcastReceiver() {
        b_2 lazyModeProvider = b_2.a;
        configLazy = i_2.a(lazyModeProvider.b(), new UpdateConfigFactory(this, null, null));
        loggerLazy = i_2.a(lazyModeProvider.b(), new UpdateLoggerFactory(this, null, null));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        m_2.h(context, "context");
        m_2.h(intent, "intent");

        // Started before logging, so fetching is already running if the logger or analytics lookup
        // throws.
        DealFetchingServiceStarter.start(context);

        getLogger().log("AppUpdateBroadcastReceiver - onReceive");
        getConfig().logEvent(new AnalyticsEvent("AppUpdateBroadcastReceiver"));
    }
}
