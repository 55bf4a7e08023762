/*
 * Relays the broadcasts received during one AlarmManagerJalriDex subscription back to that source,
 * then schedules the next alarm in the series.
 */
package app.wake.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.core.FlowableEmitter;

public final class AlarmWakeReceiver extends BroadcastReceiver {
    final AlarmManagerJalriDex alarmJalriDex;
    final Ref.ObjectRef pendingIntent;
    /**
     * Holds the unscaled elroNor delay from createWakeSignal; getPendingIntent scales it again on
     * each reschedule.
     */
    final long expectedWakeTime;
    final FlowableEmitter<Long> emitter;

    AlarmWakeReceiver(AlarmManagerJalriDex alarmJalriDex,
                      FlowableEmitter<Long> emitter,
                      Ref.ObjectRef pendingIntent,
                      long expectedWakeTime) {
        super();
        this.alarmJalriDex = alarmJalriDex;
        this.emitter = emitter;
        this.pendingIntent = pendingIntent;
        this.expectedWakeTime = expectedWakeTime;
    }


    @Override
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");

        // Dispatch comes first so the signal uses the fired alarm's extra. Every broadcast,
        // PERMISSION_GRANTED included, then reschedules, and the new PendingIntent replaces the
        // shared one that cancellation reads.
        AlarmManagerJalriDex.dispatchIntent(alarmJalriDex, intent, this.emitter);
        // schedule the next alarm
        this.pendingIntent.element = AlarmManagerJalriDex.getPendingIntent(alarmJalriDex, this.expectedWakeTime);
    }
}
