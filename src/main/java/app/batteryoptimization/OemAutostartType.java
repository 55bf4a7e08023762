package app.batteryoptimization;

/**
 * Type ids of the battery-optimization and autostart checks, one per kind of device setting.
 */
public final class OemAutostartType {

    public static final int ANDROID_M = 1;
    public static final int MIUI = 2;
    public static final int MIUI_AUTOSTART_SETTINGS = 3;
    public static final int HUAWEI = 4;
    public static final int HUAWEI_LAUNCH = 5;
    public static final int SAMSUNG = 6;

    private OemAutostartType() {
    }
}
