package app.batteryoptimization;

/**
 * What a battery-optimization or autostart check found on this device.
 */
public enum BatteryOptimizationState {
    /** The optimization restricts the app. */
    ON,
    /** The optimization does not restrict the app. */
    OFF,
    /** The device has the setting, but its value cannot be read. */
    MIGHT_BE_ON,
    /** The device has no such setting. */
    NOT_APPLICABLE
}
