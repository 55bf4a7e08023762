package app.charging;

import app.rx.h_2;

/**
 * Gives charging state over time instead of as a single reading.
 */
public interface ObservableChargingDetector {

    h_2 observeCharging();
}
