package battery;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.autostart.AndroidMBatteryChecker;
import app.autostart.AutostartCheck;
import app.autostart.HuaweiAutostartCheck;
import app.autostart.HuaweiLaunchCheck;
import app.autostart.MiuiAutostartCheck;
import app.autostart.MiuiAutostartSettingsCheck;
import app.autostart.SamsungAutostartCheck;
import app.batteryoptimization.BatteryOptimizationState;
import app.batteryoptimization.OemAutostartType;
import app.devicesettings.DeviceSettingsAction;
import app.devicesettings.HuaweiProtectedAppsAction;
import app.devicesettings.HuaweiStartupAppControlAction;
import app.devicesettings.IgnoreBatteryOptimizationAction;
import app.devicesettings.MiuiAutoStartAction;
import app.devicesettings.MiuiPowerHideModeAction;
import app.devicesettings.SamsungAutostartChecker;

/**
 * Reads the app's battery optimization state from the system, finds the battery and autostart
 * settings this device has, and opens the screen of one of them.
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

    /**
     * The checks of this device whose current state is the given one, in a fixed order.
     */
    public List<AutostartCheck> findAvailableOptimizations(BatteryOptimizationState state) {
        List<AutostartCheck> found = new ArrayList<>();
        for (AutostartCheck check : allChecks()) {
            if (check.checkStatus() == state) {
                found.add(check);
            }
        }
        return found;
    }

    /**
     * Opens the settings screen the check is about.
     */
    public void openSettings(AutostartCheck check, Activity activity) {
        settingsActionFor(check.getTypeId()).perform(activity);
    }

    private List<AutostartCheck> allChecks() {
        PackageManager packageManager = context.getPackageManager();
        return Arrays.asList(
                new AndroidMBatteryChecker(context),
                new MiuiAutostartCheck(packageManager),
                new MiuiAutostartSettingsCheck(packageManager),
                new HuaweiAutostartCheck(packageManager),
                new HuaweiLaunchCheck(packageManager),
                new SamsungAutostartCheck(packageManager));
    }

    private DeviceSettingsAction settingsActionFor(int typeId) {
        PackageManager packageManager = context.getPackageManager();
        switch (typeId) {
            case OemAutostartType.MIUI:
                return new MiuiPowerHideModeAction();
            case OemAutostartType.MIUI_AUTOSTART_SETTINGS:
                return new MiuiAutoStartAction(packageManager);
            case OemAutostartType.HUAWEI:
                return new HuaweiProtectedAppsAction(packageManager);
            case OemAutostartType.HUAWEI_LAUNCH:
                return new HuaweiStartupAppControlAction(packageManager);
            case OemAutostartType.SAMSUNG:
                return new SamsungAutostartChecker(packageManager);
            case OemAutostartType.ANDROID_M:
            default:
                return new IgnoreBatteryOptimizationAction();
        }
    }
}
