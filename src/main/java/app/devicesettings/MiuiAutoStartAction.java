/*
 * Opens a vendor autostart-management screen by explicit component and pairs it with a repeated
 * toast. isAvailable resolves the same component through the injected PackageManager, so callers
 * can hide the option where the screen is absent rather than rely on perform's false result.
 */
package app.devicesettings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import oem.OemAutostartType;
import app.toast.ToastHelper;

public class MiuiAutoStartAction extends DeviceSettingsAction {

    private final PackageManager pm;

    public MiuiAutoStartAction(PackageManager pm) {
        this.pm = pm;
    }

    private Intent createIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        return intent;
    }

    @Override
    public Boolean perform(Activity activity) {
        // The toast is shown before the launch, so it has appeared even when the component is
        // absent; that case reports false.
        ToastHelper.showRepeatedToast(activity, OemAutostartType.MIUI_AUTOSTART);
        // Only ActivityNotFoundException is caught here; any other exception from the launch
        // propagates to the caller.
        try {
            activity.startActivity(createIntent());
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    private boolean isResolvable(Intent intent) {
        return pm.resolveActivity(intent, 0) != null;
    }

    /**
     * Each call builds a new intent and asks the PackageManager, so the answer reflects the
     * current device state.
     */
    public boolean isAvailable() {
        return isResolvable(createIntent());
    }

}
