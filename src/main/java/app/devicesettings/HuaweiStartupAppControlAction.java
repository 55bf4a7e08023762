/*
 * Launches a vendor startup-control screen by explicit component and, on success, shows a repeated
 * toast for that screen. isAvailable checks ahead of time, through the PackageManager given to the
 * constructor, whether the same component resolves on this device.
 */
package app.devicesettings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import oem.OemAutostartType;
import app.toast.ToastHelper;

public class HuaweiStartupAppControlAction extends DeviceSettingsAction {

    private final PackageManager pm;

    public HuaweiStartupAppControlAction(PackageManager pm) {
        this.pm = pm;
    }

    private Intent createIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
        return intent;
    }

    @Override
    public Boolean perform(Activity activity) {
        // The toast follows the launch, so it appears only when startActivity returned normally;
        // any exception yields false.
        try {
            activity.startActivity(createIntent());
            ToastHelper.showRepeatedToast(activity, OemAutostartType.HUAWEI_STARTUP_APP_CONTROL);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isResolvable(Intent intent) {
        return pm.resolveActivity(intent, 0) != null;
    }

    /**
     * A null result from resolveActivity with flags 0 means no activity matches the component, so
     * this returns false.
     */
    public boolean isAvailable() {
        return isResolvable(createIntent());
    }

}
