package com.dramevik.dealstracker;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Test setup, not app code: every device holds a sticky BATTERY_CHANGED intent from boot on, the
 * Robolectric host none, so the start's charging check (app.charging.SyncChargingDetector) would
 * find nothing. This gives the host that intent (on battery, not plugged in) just before the
 * application's onCreate, which is all Instrumentation.callApplicationOnCreate does. Registered
 * in robolectric.properties.
 */
@Implements(Instrumentation.class)
public class HostBatteryState extends ShadowInstrumentation {

    @Implementation
    protected void callApplicationOnCreate(Application application) {
        application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        application.onCreate();
    }
}
