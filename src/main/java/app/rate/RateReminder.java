/*
 * Decides whether a rate reminder is due by comparing now against two timestamps stored in
 * preferences. When it is due, it stores the current time, logs a "Shown" analytics event and then
 * asks the rate dialog to show, returning what that call reports.
 */
package app.rate;

import android.app.Activity;

import deals.ui.RateDialogs;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import analytics.Analytics;

import events.AnalyticsEvent;

import java.util.concurrent.TimeUnit;

public class RateReminder implements RateCondition {
    private final Activity activity;
    private final Analytics analytics;
    private final PreferenceManager preferences;

    // Minimum time between two reminders.
    private static final long REMIND_INTERVAL = TimeUnit.DAYS.toMillis(10);

    public RateReminder(PreferenceManager preferenceManager, Analytics analytics2, Activity activity2) {
        this.preferences = preferenceManager;
        this.analytics = analytics2;
        this.activity = activity2;
    }

    private final boolean isRemoteEnabled() {
        // Creates the rate dialog under the name "RateRemainder" and returns the result of
        // showIfNotDismissed.
        return RateDialogs.createRateDialog(this.activity, "RateRemainder").showIfNotDismissed();
    }

    @Override
    public boolean shouldShow() {
        boolean z = false;
        long currentTimeMillis = System.currentTimeMillis();
        long j = this.preferences.getLong(PreferenceKey.RATE_REMINDER_LAST_SHOWN);
        long j2 = currentTimeMillis - REMIND_INTERVAL;
        // Due only when both the last reminder and the first app run lie more than ten days in the
        // past; for example, at day 30 the cutoff is day 20, so a last showing on day 15 passes
        // but a first run on day 25 blocks it.
        if ((j2 > j) && j2 > this.preferences.getLong(PreferenceKey.FIRST_APP_RUN_DATE)) {
            z = true;
        }
        if (z) {
            // The timestamp and the event are recorded before the dialog call, so the ten-day wait
            // restarts even when the dialog reports false.
            this.preferences.putLong(PreferenceKey.RATE_REMINDER_LAST_SHOWN, currentTimeMillis);
            this.analytics.logEvent(new AnalyticsEvent("RateReminder").addParam("State", "Shown"));
            return isRemoteEnabled();
        }
        return false;
    }
}
