/*
 * Reads the charging state synchronously from the sticky battery changed broadcast.
 */
package app.charging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class SyncChargingDetector implements ChargingDetector {

    private final Context context;

    public SyncChargingDetector(Context context) {
        super();
        this.context = context;
    }

    private boolean isPluggedType(int plugged) {
        // Only the plug values 1, 2 and 4 count as charging; a missing extra defaults to -1 and
        // reads as not charging.
        return plugged == 1 || plugged == 2 || plugged == 4;
    }

    @Override
    public boolean isCharging() {
        // Registering a null receiver only returns the last sticky battery intent and leaves
        // nothing registered. If no such intent exists, checkNotNull throws.
        Intent batteryStatus = ContextCompat.registerReceiver(this.context, (BroadcastReceiver)null, new IntentFilter("android.intent.action.BATTERY_CHANGED"), 2);
        Intrinsics.checkNotNull(batteryStatus);
        return this.isPluggedType(batteryStatus.getIntExtra("plugged", -1));
    }

}
