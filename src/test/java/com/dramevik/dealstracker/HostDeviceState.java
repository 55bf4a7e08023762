package com.dramevik.dealstracker;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Test setup, not app code: the state a device is in when the app starts, which the Robolectric
 * host lacks. Every device holds a sticky BATTERY_CHANGED intent from boot on (here: on battery,
 * not plugged in), which the start's charging check (app.charging.SyncChargingDetector) reads;
 * and the user has allowed the exact alarms the manifest asks for (SCHEDULE_EXACT_ALARM), which
 * the start's wake alarm needs. Both are given just before the application's onCreate, which is
 * all Instrumentation.callApplicationOnCreate does. Registered in robolectric.properties.
 */
@Implements(Instrumentation.class)
public class HostDeviceState extends ShadowInstrumentation {

    @Implementation
    protected void callApplicationOnCreate(Application application) {
        application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        application.onCreate();
    }
}
