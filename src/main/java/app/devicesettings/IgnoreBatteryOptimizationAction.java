/*
 * Opens the platform battery-optimization settings list and, when it launches, shows a follow-up
 * toast.
 */
package app.devicesettings;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import oem.OemAutostartType;
import app.toast.ToastHelper;

public class IgnoreBatteryOptimizationAction extends DeviceSettingsAction {

    @Override
    public Boolean perform(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        // The resolve check picks the outcome up front: with no handler, nothing launches, no
        // toast shows, and false is returned.
        if(intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            ToastHelper.showRepeatedToast(activity, OemAutostartType.IGNORE_BATTERY_OPTIMIZATION);
            return true;
        } else {
            return false;
        }
    }

}
