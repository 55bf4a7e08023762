package com.dramevik.dealstracker.wake.manager.source.alarmmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Objects;

import ew.h_2;
import ew.i_2;

import kz.b_2;

import app.log.Logger;

import rw.m_2;

import vy.a_2;

/**
 * Turns alarm broadcasts into app broadcasts that carry the original extras.
 */
public final class JalriDexBroadcastReceiver extends BroadcastReceiver implements a_2 {

    private final h_2 loggerLazy = i_2.a(b_2.a.b(), new WakeLoggerFactory(this, null, null));

    private Logger getLogger() {
        return (Logger) loggerLazy.getValue();
    }

    @Override
    public uy.a_2 a() {
        return a_2.a_3.a(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        m_2.h(context, "context");
        m_2.h(intent, "intent");
        getLogger().log("AlarmManagerJalriDex - JalriDexBroadcastReceiver - onReceive - action: " + intent.getAction());
        // A null action does not match the permission action, so it is sent as a wake up.
        String action = intent.getAction();
        // a changed exact alarm permission is reported separately, any other action is a wake up
        sendWithExtras(context, intent, Objects.equals(action, "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED")
                ? "AlarmManagerJalriDex.PERMISSION_GRANTED"
                : "AlarmManagerJalriDex.WAKE_SOURCE_ALARM_MANAGER"
        );
    }

    private void sendWithExtras(Context context, Intent source, String targetAction) {
        Intent targetIntent = new Intent(targetAction);
        // getExtras is null when the source has none. In that case the target is sent without
        // extras.
        Bundle extras = source.getExtras();
        if (extras != null) {
            targetIntent.putExtras(extras);
        }
        // Only the new action and the copied extras are sent. Data, flags and component of the
        // source are not carried over.
        context.sendBroadcast(targetIntent);
    }
}
