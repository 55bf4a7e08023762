/*
 * Checks the exact-alarm wake source: a subscription schedules one exact alarm an interval from
 * the fake clock's time, and a broadcast carrying the expected wake time emits how late the wake
 * came and schedules the next alarm. The clock, analytics and logger are built by hand, so the
 * shadow alarm manager and the `now` field are the only state the tests steer; without the
 * exact-alarm permission, nothing is scheduled.
 */
package app.wake.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import analytics.Analytics;
import app.locator.TimeSource;
import app.log.AndroidLogger;
import battery.BatteryOptimizationIntentFactory;
import events.AnalyticsEvent;
import io.reactivex.rxjava3.subscribers.TestSubscriber;
import kotlin.jvm.internal.DefaultConstructorMarker;
import wakeanalytics.AnalyticsRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmManagerJalriDexTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final ShadowAlarmManager alarms = Shadows.shadowOf(alarmManager);
    /**
     * Fake current time in milliseconds; the tests move it forward to simulate a late wake.
     */
    private long now = 1_000L;

    private AlarmManagerJalriDex alarmSource() {
        // Reads the field on every call, so a later assignment to `now` changes the time the
        // source sees.
        TimeSource clock = new TimeSource() {
            @Override
            public long getCurrentTime() {
                return now;
            }
        };
        // Drops every event, so the wake analytics have no effect on the test.
        Analytics analytics = new Analytics() {
            @Override
            public void logEvent(AnalyticsEvent event) {
            }

            @Override
            public void setUserId(String userId) {
            }
        };
        AndroidLogger logger = new AndroidLogger();
        AnalyticsRepository wakeAnalytics = new AnalyticsRepository(analytics, () -> false, new BatteryOptimizationIntentFactory(context), logger);
        // Mask 96 takes the default multiplier (1.0) and suffix, as the Koin definition does.
        return new AlarmManagerJalriDex(context, alarmManager, clock, logger, wakeAnalytics, 0.0, null, 96, (DefaultConstructorMarker) null);
    }

    @Test
    public void schedulesAnExactAlarmEmitsItsLatenessAndSchedulesTheNextOne() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        TestSubscriber<Long> wakes = alarmSource().observeInterval(60_000L).test();
        // 1,000 (start time) + 60,000 (interval) = 61,000.
        assertEquals(61_000L, alarms.getNextScheduledAlarm().getTriggerAtMs());

        now = 61_500L;
        // The extra says the alarm was due at 61,000, but the clock already reads 61,500.
        context.sendBroadcast(new Intent("AlarmManagerJalriDex.WAKE_SOURCE_ALARM_MANAGER").putExtra("AlarmManagerJalriDex.EXTRA_EXPECTED_WAKE_TIME", 61_000L));
        ShadowLooper.idleMainLooper();

        // Lateness is the current time minus the expected time: 61,500 − 61,000 = 500.
        wakes.assertValues(500L);
        // The next alarm counts from the actual wake, 61,500 + 60,000, not from the expected
        // 61,000, so lateness does not build up.
        assertEquals(121_500L, alarms.getNextScheduledAlarm().getTriggerAtMs());

        // Cancelling the subscription also removes the pending alarm.
        wakes.cancel();
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void withoutTheExactAlarmPermissionNothingIsScheduled() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        alarmSource().observeInterval(60_000L).test();
        assertNull(alarms.getNextScheduledAlarm());
    }
}
