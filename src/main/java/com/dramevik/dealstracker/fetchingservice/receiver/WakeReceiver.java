/*
 * Keeps a repeating alarm that broadcasts back to this receiver. Each delivery first schedules the
 * next wake. Then, if the fetching status checker reports active and no update is forced, it
 * passes a fetch intent from FetchIntentFactory to a_. The interval is 15 minutes unless pro is
 * active and pro tracker mode is on, in which case the stored seconds setting is used;
 * scheduleRetry schedules one second ahead instead. Every scheduling records its time and interval
 * in DataProvider.
 */
package com.dramevik.dealstracker.fetchingservice.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.b.f;

import com.dramevik.dealstracker.common.log.DebugLog;
import com.dramevik.dealstracker.common.preferences.DataProvider;
import com.dramevik.dealstracker.common.preferences.PreferenceKey;
import com.dramevik.dealstracker.common.services.AppServices;
import com.dramevik.dealstracker.common.settings.LongSetting;
import com.dramevik.dealstracker.fetchingservice.FetchIntentFactory;
import com.dramevik.dealstracker.fetchingservice.FetchingStatusChecker;

import java.util.concurrent.TimeUnit;

public class WakeReceiver extends f {
    private static final long DEFAULT_FETCH_INTERVAL;
    private static final long RETRY_INTERVAL;

    static {
        DEFAULT_FETCH_INTERVAL = TimeUnit.MINUTES.toMillis(15);
        RETRY_INTERVAL = TimeUnit.SECONDS.toMillis(1);
    }

    private static void registerExactAlarm(AlarmManager alarmMgr, PendingIntent alarmIntent, long timeInterval) {
        int sdk = Build.VERSION.SDK_INT;
        // trigger time rounded down to whole seconds
        long triggerAtMillis = ((System.currentTimeMillis() + timeInterval) / 1000) * 1000;
        // Type 0 is RTC_WAKEUP, a wall-clock time that wakes the device. Below API 19 set is used,
        // API 19 to 22 use setExact, and 23 and up use setExactAndAllowWhileIdle so the alarm can
        // also fire while the device is idle.
        if (sdk < 19) {
            alarmMgr.set(0, triggerAtMillis, alarmIntent);
        } else if (19 <= sdk && sdk < 23) {
            alarmMgr.setExact(0, triggerAtMillis, alarmIntent);
        } else if (sdk >= 23) {
            alarmMgr.setExactAndAllowWhileIdle(0, triggerAtMillis, alarmIntent);
        }
        DebugLog.log("WakeReceiver -  registerExactAlarm: " + (timeInterval / 1000));
        // The clock is read again here, so the stored value is the moment of scheduling, not the
        // trigger time; the interval is stored in milliseconds.
        DataProvider.getInstance().setLong(PreferenceKey.LAST_FETCH_SCHEDULE_TIME, System.currentTimeMillis());
        DataProvider.getInstance().setLong(PreferenceKey.LAST_FETCH_SCHEDULE_INTERVAL, timeInterval);
        com.g.a.b_2.a().a(new com.g.a.c.b_2("WakeReceiver - registerExactAlarm"));
    }

    public static void scheduleNextWake(Context context) {
        scheduleWakeAfter(context, getFetchInterval());
    }

    private static void scheduleWakeAfter(Context context, long time) {
        // Request code 0 with an identical intent yields the same PendingIntent each time, so a
        // new alarm replaces any pending one instead of adding a second.
        registerExactAlarm((AlarmManager) context.getSystemService("alarm"), PendingIntent.getBroadcast(context, 0, new Intent(context, WakeReceiver.class), 0), time);
        DebugLog.log("-- SCHEDULING ALARM -- ");
    }

    private boolean isUpdateForced() {
        return AppServices.getUpdateManager().isUpdateForced();
    }

    private static long getFetchInterval() {
        if (AppServices.getLicenseManager().isProActive() && DataProvider.getInstance().getBoolean(PreferenceKey.PRO_TRACKER_MODE_ON)) {
            // The setting holds seconds and is converted to milliseconds, e.g. 300 becomes 300000;
            // the cast requires the stored setting to be a LongSetting.
            return TimeUnit.SECONDS.toMillis(((LongSetting) DataProvider.getInstance().getSetting(PreferenceKey.FETCH_INTERVAL_IN_SECONDS)).getValue());
        }
        return DEFAULT_FETCH_INTERVAL;
    }

    public static void scheduleRetry(Context context) {
        scheduleWakeAfter(context, RETRY_INTERVAL);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DataProvider.getInstance().setLong(PreferenceKey.LAST_WAKE_RECEIVER_TIME_2, System.currentTimeMillis());
        // The next alarm is set before the status checks, so the chain of wakes continues even
        // when this wake starts no fetch.
        scheduleNextWake(context);
        boolean isSubscriptionActive = new FetchingStatusChecker(AppServices.getLicenseManager(), DataProvider.getInstance()).isActive();
        boolean isUpdateForced = isUpdateForced();
        DebugLog.log("-- RECEIVING BROADCAST -- isActive: " + isSubscriptionActive + " , updateForced: " + isUpdateForced);
        com.g.a.b_2.a().a(new com.g.a.c.b_2("WakeReceiver - onReceive"));
        if (isSubscriptionActive && !isUpdateForced) {
            // The wifi-only preference is built into the fetch intent.
            a_(context, FetchIntentFactory.createIntent(context, DataProvider.getInstance().getBoolean(PreferenceKey.DOWNLOAD_OVER_WIFI_ONLY)));
        }
    }
}
