/*
 * Decides whether the battery optimization info item should be offered by combining a remote
 * configuration switch, a locally stored timestamp and the optimization list from the intent
 * factory. isAvailable requires all three, checked in that order with short-circuiting. The
 * factory is therefore queried only when the remote switch is on and the timestamp is positive.
 * The "AndroidM" label and ON state match what the info item searches for when its action runs.
 */
package app.battery.optimization;

import app.autostart.AutostartCheck;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import battery.BatteryOptimizationIntentFactory;
import app.batteryoptimization.BatteryOptimizationState;

import app.items.ActionItem;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class BatteryOptimizationStatus implements ActionItem {
    private final PreferenceManager preferenceManager;
    private final RemotePreferenceManager remotePreferenceManager;
    private final BatteryOptimizationIntentFactory batteryOptimizationManager;

    public BatteryOptimizationStatus(
            PreferenceManager preferenceManager,
            RemotePreferenceManager remotePreferenceManager,
            BatteryOptimizationIntentFactory batteryOptimizationManager
    ) {
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        Intrinsics.checkNotNullParameter(batteryOptimizationManager, "batteryOptimizationManager");
        this.preferenceManager = preferenceManager;
        this.remotePreferenceManager = remotePreferenceManager;
        this.batteryOptimizationManager = batteryOptimizationManager;
    }

    @Override // app.items.ActionItem
    public boolean isAvailable() {
        return isBatteryOptimizationInfoEnabled() && hasForegroundServiceTimestamp() && hasAndroidMOptimization();
    }

    @Override // app.items.ActionItem
    public void refresh() {
        // Both refresh and setListener add no behaviour of their own and fall through to the
        // interface's default implementations.
        ActionItem.DefaultImpls.refresh(this);
    }

    @Override // app.items.ActionItem
    public void setListener(Function0 onChanged) {
        ActionItem.DefaultImpls.setListener(this, onChanged);
    }

    private final boolean isBatteryOptimizationInfoEnabled() {
        return remotePreferenceManager.getBoolean(RemoteConfigKey.BATTERY_OPTIMIZATION_INFO_ITEM_ENABLED);
    }

    private final boolean hasForegroundServiceTimestamp() {
        Object helper = preferenceManager.getLong(PreferenceKey.FOREGROUND_SERVICE_NOT_ALLOWED_EXCEPTION_TIMESTAMP);
        Intrinsics.checkNotNullExpressionValue(helper, "getLong(...)");
        // Zero or a negative stored value counts as no timestamp; for example 0 yields false,
        // while 1 or any larger value yields true.
        return ((Number) helper).longValue() > 0;
    }

    private final boolean hasAndroidMOptimization() {
        List helper = batteryOptimizationManager.findAvailableOptimizations(BatteryOptimizationState.ON);
        Intrinsics.checkNotNullExpressionValue(helper, "findAvailableOptimizations(...)");
        Iterable iterable = (Iterable) helper;
        // An empty collection returns false before any iterator is created; an iterable that is
        // not a Collection skips this shortcut and is scanned by the loop.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            if (Intrinsics.areEqual(((AutostartCheck) it.next()).getLabel(), "AndroidM")) {
                return true;
            }
        }
        return false;
    }
}
