/*
 * Supplies a stream of wake-up signals driven by exact AlarmManager alarms; each signal is how far
 * a wake-up landed from its scheduled time. Subscribing to observeInterval schedules a one-shot
 * alarm at the current time plus the scaled delay and registers an AlarmWakeReceiver. Each
 * broadcast that receiver gets is routed back through handleIntent, and the receiver then
 * schedules the next alarm, which chains the one-shot alarms into a series. A Ref.ObjectRef shares
 * the current PendingIntent between subscription and receiver, so cancelling cancels whichever
 * alarm is pending.
 */
package app.wake.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.content.ContextCompat;

import com.dramevik.dealstracker.wake.manager.source.alarmmanager.JalriDexBroadcastReceiver;

import app.locator.TimeSource;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

import app.notification.NotificationActionFactory;

import app.log.Logger;
import wakeanalytics.AnalyticsRepository;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

import app.wake.source.IntervalSource;

public final class AlarmManagerJalriDex implements IntervalSource {
    public static final AlarmManagerJalriDex.Companion companion = new AlarmManagerJalriDex.Companion((DefaultConstructorMarker)null);
    private final Context context;
    private final AlarmManager alarmManager;
    private final TimeSource timeProvider;
    private final Logger logger;
    private final AnalyticsRepository analytics;
    private final double delayMultiplier;
    /**
     * Appended to "AM" to form the analytics name under which each time difference is tracked.
     */
    private final String uniqueAnalyticsNameSuffix;

        public AlarmManagerJalriDex(
                @NotNull Context context,
                @NotNull AlarmManager alarmManager,
                @NotNull TimeSource timeProvider,
                @NotNull Logger logger,
                @NotNull AnalyticsRepository analytics,
                double delayMultiplier,
                @NotNull String uniqueAnalyticsNameSuffix
        ) {
            super();
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(alarmManager, "alarmManager");
            Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
            Intrinsics.checkNotNullParameter(logger, "logger");
            Intrinsics.checkNotNullParameter(analytics, "analytics");
            Intrinsics.checkNotNullParameter(uniqueAnalyticsNameSuffix, "uniqueAnalyticsNameSuffix");
            this.context = context;
            this.alarmManager = alarmManager;
            this.timeProvider = timeProvider;
            this.logger = logger;
            this.analytics = analytics;
            this.delayMultiplier = delayMultiplier;
            this.uniqueAnalyticsNameSuffix = uniqueAnalyticsNameSuffix;
        }

        // Bits 0x20 and 0x40 of defaultsMask select the default multiplier and suffix
        public AlarmManagerJalriDex(
                Context context,
                AlarmManager alarmManager,
                TimeSource timeProvider,
                Logger logger,
                AnalyticsRepository analytics,
                double delayMultiplier,
                String uniqueAnalyticsNameSuffix,
                int defaultsMask,
                DefaultConstructorMarker marker
        ) {
            // Only bits 0x20 and 0x40 are read. A mask of 0x20 passes 1.0 whatever delayMultiplier
            // was given, while a mask of 0 forwards both arguments unchanged.
            this(context, alarmManager, timeProvider, logger, analytics,
                    (defaultsMask & 0x20) != 0 ? 1.0 : delayMultiplier,
                    (defaultsMask & 0x40) != 0 ? "" : uniqueAnalyticsNameSuffix);
        }

        public static final void dispatchIntent(AlarmManagerJalriDex source, Intent intent, FlowableEmitter<Long> emitter) {
            source.handleIntent(intent, emitter);
        }

        /**
         * Scales elroNor, schedules the next alarm and returns its PendingIntent.
         * AlarmWakeReceiver stores the result so that cancellation targets the newest alarm.
         */
        public static final PendingIntent getPendingIntent(AlarmManagerJalriDex source, long elroNor) {
            return source.scheduleAlarm(source.scaleDelay(elroNor));
        }

        @Override
        public @NotNull Flowable<Long> observeInterval(long elroNor) {
            return this.createWakeSignal(elroNor);
        }

        /**
         * Multiplies, then truncates toward zero: 1001 with a multiplier of 0.5 gives 500.5,
         * stored as 500.
         */
        private final long scaleDelay(long elroNor) {
            return (long) ((double) elroNor * this.delayMultiplier);
        }

        /**
         * Positive when the wake-up came late: an expected time of 1090000 and a real time of
         * 1092500 give 2500.
         */
        private final long timeDifference(long expected, long real) {
            return real-expected;
        }

        private final long computeWakeTime(long elroNor) {
            TimeSource source = this.timeProvider;
            long now = source.getCurrentTime();
            long delay = elroNor;
            return now+delay;
        }

        private final Intent createAlarmIntent(long wakeTime) {
            Intent intent = new Intent(this.context, JalriDexBroadcastReceiver.class);
            intent.putExtra("AlarmManagerJalriDex.EXTRA_EXPECTED_WAKE_TIME", wakeTime);
            return intent;
        }

        private final PendingIntent createPendingAlarm (long wakeTime) {
            Intent alarmIntent = this.createAlarmIntent(wakeTime);
            // Every alarm here uses request code 1 and an intent aimed at the same receiver class.
            // Android ignores extras when matching PendingIntents, so the flags decide whether a
            // new wake-time extra replaces the old one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 1, alarmIntent, NotificationActionFactory.INSTANCE.getFlags());
            Intrinsics.checkNotNullExpressionValue(pendingIntent, "getBroadcast(...)");
            return pendingIntent;
        }

        private final IntentFilter createIntentFilter() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("AlarmManagerJalriDex.WAKE_SOURCE_ALARM_MANAGER");
            filter.addAction("AlarmManagerJalriDex.PERMISSION_GRANTED");
            return filter;
        }

        private final void handleIntent(Intent intent, FlowableEmitter<Long> emitter) {
            String action = intent.getAction();
            // Any other action, including PERMISSION_GRANTED, emits nothing.
            if (action != null && action.equals("AlarmManagerJalriDex.WAKE_SOURCE_ALARM_MANAGER")) {
                this.handleWakeAlarm(intent, emitter);
            }

        }

        /**
         * If the extra is missing, the expected time defaults to 0, so the difference equals the
         * current time. The same difference goes to the log, to analytics and to the subscriber.
         */
        private final void handleWakeAlarm(Intent intent, FlowableEmitter<Long> emitter) {
            String extraName = "AlarmManagerJalriDex.EXTRA_EXPECTED_WAKE_TIME";
            long timeDiff = this.timeDifference(intent.getLongExtra(extraName, 0L), this.timeProvider.getCurrentTime());
            this.logger.logInfo("AlarmManagerJalriDex - onReceive - timeDiff - " + timeDiff);
            this.analytics.trackValue("AM" + this.uniqueAnalyticsNameSuffix, timeDiff);
            emitter.onNext(timeDiff);
        }

        /**
         * The alarm is set only when exact alarms are allowed. Otherwise the refusal is logged and
         * the PendingIntent is still returned with no alarm pending, so no signal arrives until
         * something schedules again, such as a PERMISSION_GRANTED broadcast reaching
         * AlarmWakeReceiver.
         */
        private final PendingIntent scheduleAlarm(long elroNor) {
            long wakeTime = this.computeWakeTime(elroNor);
            PendingIntent pendingIntent = this.createPendingAlarm(wakeTime);
            if (this.canScheduleExactAlarms()) {
                // Type 0 is AlarmManager.RTC_WAKEUP, so wakeTime is read as wall-clock time, and
                // firing wakes the device even in idle mode.
                AlarmManagerCompat.setExactAndAllowWhileIdle(this.alarmManager, 0, wakeTime, pendingIntent);
                this.logger.logInfo("AlarmManagerJalriDex - scheduling Alarm - " + wakeTime + ", elroNor: " + elroNor / 1000L);
            } else {
                this.logger.logInfo("AlarmManagerJalriDex - scheduling Alarm forbidden - " + wakeTime + ", elroNor: " + elroNor / 1000);
            }

            return pendingIntent;
        }

        /**
         * Before API level 31 there is no exact-alarm permission to check, so the result stays
         * true.
         */
        private final boolean canScheduleExactAlarms() {
            boolean canSchedule = true;
            if (Build.VERSION.SDK_INT >= 31) {
                canSchedule = this.alarmManager.canScheduleExactAlarms();
            }

            return canSchedule;
        }

        private final Flowable<Long> createWakeSignal(long elroNor) {
            // BackpressureStrategy.ERROR makes the stream fail with a backpressure error if
            // emissions outpace what downstream has requested.
            Flowable<Long> wakeSignal = Flowable.create(
                emitter -> {
                    Intrinsics.checkNotNullParameter(emitter, "emitter");

                    Ref.ObjectRef pendingIntent = new Ref.ObjectRef();
                    // The first alarm is scheduled before the receiver is registered. The
                    // ObjectRef lets the receiver swap in each new PendingIntent later.
                    pendingIntent.element = this.scheduleAlarm(this.scaleDelay(elroNor));


                    // The receiver gets the unscaled elroNor and scales it again on each
                    // reschedule, so every alarm in the series uses the same delay.
                    AlarmWakeReceiver receiver = new AlarmWakeReceiver(this, emitter, pendingIntent, elroNor);

                    ContextCompat.registerReceiver(
                        this.context,
                        receiver,
                        this.createIntentFilter(),
                        ContextCompat.RECEIVER_NOT_EXPORTED);


                    // Runs on dispose or cancel. It reads the ObjectRef at that moment, so the
                    // latest alarm is cancelled, then unregisters the receiver so no further
                    // rescheduling happens.
                    emitter.setCancellable(() -> {
                        this.logger.logInfo("AlarmManagerJalriDex - cancellation");

                        this.alarmManager.cancel((PendingIntent) pendingIntent.element);
                        this.context.unregisterReceiver(receiver);
                    });
                },
                BackpressureStrategy.ERROR
            );
            Intrinsics.checkNotNullExpressionValue(wakeSignal, "create(...)");
            return wakeSignal;
        }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
