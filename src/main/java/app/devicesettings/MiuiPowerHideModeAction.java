package app.devicesettings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import oem.OemAutostartType;
import app.toast.ToastHelper;

public class MiuiPowerHideModeAction extends DeviceSettingsAction {

    @Override
    public Boolean perform(Activity activity) {
        // There is no resolve check, so startActivity throws if no activity handles this
        // action; that case reports false.
        ToastHelper.showRepeatedToast(activity, OemAutostartType.MIUI_POWER_HIDE_MODE);
        try {
            activity.startActivity(new Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST"));
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

}
