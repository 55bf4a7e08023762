package oem;

import com.dramevik.dealstracker.ebay.R;

/**
 * The hints shown (as repeated toasts) over a device's battery or autostart settings screen, one
 * per screen the app opens.
 */
public abstract class OemAutostartType {

    public static final int IGNORE_BATTERY_OPTIMIZATION = R.string.oem_hint_ignore_battery_optimization;
    public static final int MIUI_AUTOSTART = R.string.oem_hint_miui_autostart;
    public static final int MIUI_POWER_HIDE_MODE = R.string.oem_hint_miui_power_hide_mode;
    public static final int HUAWEI_PROTECTED_APPS = R.string.oem_hint_huawei_protected_apps;
    public static final int HUAWEI_STARTUP_APP_CONTROL = R.string.oem_hint_huawei_startup_app_control;
}
