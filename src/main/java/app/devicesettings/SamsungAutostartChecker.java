package app.devicesettings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Samsung's battery screen (Device care), where apps are put to sleep or kept awake.
 */
public class SamsungAutostartChecker extends DeviceSettingsAction {

    private final PackageManager pm;

    public SamsungAutostartChecker(PackageManager pm) {
        this.pm = pm;
    }

    private Intent createIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.samsung.android.lool",
                "com.samsung.android.sm.ui.battery.BatteryActivity"));
        return intent;
    }

    @Override
    public Boolean perform(Activity activity) {
        if (!isAvailable()) {
            return false;
        }
        activity.startActivity(createIntent());
        return true;
    }

    /**
     * True only when the screen resolves on this device.
     */
    public boolean isAvailable() {
        return pm.resolveActivity(createIntent(), 0) != null;
    }
}
