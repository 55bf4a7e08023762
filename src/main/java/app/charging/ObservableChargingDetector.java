/*
 * Source of charging state as a stream of booleans.
 */
package app.charging;

import io.reactivex.rxjava3.core.Flowable;

public interface ObservableChargingDetector {

    Flowable<Boolean> observeCharging();
}
