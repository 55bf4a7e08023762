/*
 * Relays each incoming broadcast as a new app broadcast. An exact alarm permission state change
 * becomes the PERMISSION_GRANTED action, and any other action becomes the alarm manager wake
 * source action. The incoming extras are copied onto the new intent. The logger is resolved lazily
 * from the root Koin scope through WakeLoggerFactory on first use.
 */
package com.dramevik.dealstracker.wake.manager.source.alarmmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.koin.mp.KoinPlatformTools;

import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.component.KoinComponent;

public final class JalriDexBroadcastReceiver extends BroadcastReceiver implements KoinComponent {

    /**
     * Initialized at field declaration, but no lookup happens until getLogger first reads the
     * value.
     */
    private final Lazy loggerLazy = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new WakeLoggerFactory(this, null, null));

    private Logger getLogger() {
        return (Logger) loggerLazy.getValue();
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The raw action is logged before mapping, and a null action prints as "null" through
        // string concatenation.
        getLogger().logInfo("AlarmManagerJalriDex - JalriDexBroadcastReceiver - onReceive - action: " + intent.getAction());
        String action = intent.getAction();
        // a changed exact alarm permission is reported separately, any other action is a wake up
        sendWithExtras(context, intent, Objects.equals(action, "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED")
                ? "AlarmManagerJalriDex.PERMISSION_GRANTED"
                : "AlarmManagerJalriDex.WAKE_SOURCE_ALARM_MANAGER"
        );
    }

    /**
     * The new intent carries only the target action plus the copied extras, so it reaches
     * whichever receivers match that action string.
     */
    private void sendWithExtras(Context context, Intent source, String targetAction) {
        Intent targetIntent = new Intent(targetAction);
        Bundle extras = source.getExtras();
        // getExtras returns null when the source has no extras, and nothing is copied then.
        if (extras != null) {
            targetIntent.putExtras(extras);
        }
        // sendBroadcast does not wait for the target receivers, so onReceive returns right after
        // queueing it.
        context.sendBroadcast(targetIntent);
    }
}
