package app.devicesettings;

import android.app.Activity;
import android.content.Intent;

import oem.OemAutostartType;
import app.toast.ToastHelper;

public class MiuiPowerHideModeAction extends DeviceSettingsAction {

    @Override
    public Boolean perform(Activity activity) {
        // There is no resolve check or catch, so startActivity throws if no activity handles this
        // action.
        ToastHelper.showRepeatedToast(activity, OemAutostartType.MIUI_POWER_HIDE_MODE);
        activity.startActivity(new Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST"));
        return true;
    }

}
