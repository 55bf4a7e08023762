/*
 * Wraps a non-null Android PowerManager, stored at construction, as an implementation of
 * PowerManagerProvider.
 */
package power;

import android.os.PowerManager;

import kotlin.jvm.internal.Intrinsics;

public final class PowerManagerWrapper implements PowerManagerProvider {

    private final PowerManager powerManager;

    public PowerManagerWrapper(PowerManager powerManager) {
        Intrinsics.checkNotNullParameter(powerManager, "powerManager");
        this.powerManager = powerManager;
    }
}
