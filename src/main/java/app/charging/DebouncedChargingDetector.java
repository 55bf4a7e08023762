package app.charging;

import av.i_2;

import java.util.concurrent.TimeUnit;

import app.rx.h_2;

/**
 * Wraps another observable detector and transforms its stream using delayMillis as a millisecond
 * duration.
 */
public final class DebouncedChargingDetector implements ObservableChargingDetector {

    private final ObservableChargingDetector detector;
    private final long delayMillis;

    public DebouncedChargingDetector(ObservableChargingDetector deviceChargingDetector, long delayMillis) {
        super();
        this.detector = deviceChargingDetector;
        this.delayMillis = delayMillis;
    }

    /**
     * Uses a 1000 ms delay.
     */
    public DebouncedChargingDetector(ObservableChargingDetector deviceChargingDetector) {
        this(deviceChargingDetector, 1000L);
    }

    @Override
    public h_2 observeCharging() {
        h_2 published = this.detector.observeCharging().l0(new i_2() {
            public final rz.a_2 debounce(h_2 published) {
                // The upstream stream is used twice here, once through H0 and once through t with
                // the delay.
                return published.H0(1L).q(published.t(DebouncedChargingDetector.this.delayMillis, TimeUnit.MILLISECONDS));
            }

            @Override
            public Object apply(Object o) {
                return debounce((h_2) o);
            }
        });
        return published;
    }
}
