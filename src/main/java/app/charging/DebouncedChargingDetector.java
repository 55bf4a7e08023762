/*
 * Wraps another ObservableChargingDetector so the first charging value passes through at once.
 * Later values are emitted only after staying unchanged for delayMillis, which defaults to one
 * second.
 */
package app.charging;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

public final class DebouncedChargingDetector implements ObservableChargingDetector {

    private final ObservableChargingDetector detector;
    private final long delayMillis;

    public DebouncedChargingDetector(ObservableChargingDetector deviceChargingDetector, long delayMillis) {
        super();
        this.detector = deviceChargingDetector;
        this.delayMillis = delayMillis;
    }

    public DebouncedChargingDetector(ObservableChargingDetector deviceChargingDetector) {
        this(deviceChargingDetector, 1000L);
    }

    @Override
    public Flowable<Boolean> observeCharging() {
        // publish with a selector shares one upstream subscription between the take and debounce
        // branches inside the function, so the wrapped stream is subscribed once per subscriber
        // here.
        Flowable<Boolean> published = this.detector.observeCharging().publish(new Function<Flowable<Boolean>, Publisher<Boolean>>() {
            // concatWith subscribes to the debounced branch only after take completes. Example
            // with the default delay: true at 0 ms, false at 200 ms, true at 500 ms, then quiet,
            // gives true at 0 ms and true at 1500 ms.
            public final Publisher<Boolean> debounce(Flowable<Boolean> published) {
                // The upstream stream is used twice here, once through take and once through
                // debounce with the delay.
                return published.take(1L).concatWith(published.debounce(DebouncedChargingDetector.this.delayMillis, TimeUnit.MILLISECONDS));
            }

            @Override
            public Publisher<Boolean> apply(Flowable<Boolean> o) {
                return debounce(o);
            }
        });
        return published;
    }
}
