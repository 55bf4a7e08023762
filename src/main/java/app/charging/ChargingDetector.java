/*
 * Synchronous source of whether the device is charging right now.
 */
package app.charging;

public interface ChargingDetector {

    boolean isCharging();

}
