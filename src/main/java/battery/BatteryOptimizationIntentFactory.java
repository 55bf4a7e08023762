package battery;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

/**
 * Reads the app's battery optimization state from the system.
 */
public final class BatteryOptimizationIntentFactory {

    private final Context context;

    public BatteryOptimizationIntentFactory(Context context) {
        this.context = context;
    }

    /**
     * True when the system exempts this app from battery optimization. Before Android 6 there is
     * no battery optimization, so nothing is exempted from it.
     */
    public boolean isIgnoringBatteryOptimizations() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
