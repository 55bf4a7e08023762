package wifi;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.core.Flowable;

public final class DebouncedWifiConnected implements WifiConnectedSource {

    private final WifiConnectedSource source;

    private final long delayMillis;

    public DebouncedWifiConnected(WifiConnectedSource observableWifIConnected, long delayMillis) {
        Intrinsics.checkNotNullParameter(observableWifIConnected, "observableWifIConnected");
        this.source = observableWifIConnected;
        this.delayMillis = delayMillis;
    }

    @Override
    public Flowable observe() {
        Flowable result = this.source.observe().publish(new Function() {
            // The first value passes at once, the following ones go through the timed stream
            public final Publisher takeFirstDelayed(Flowable published) {
                Intrinsics.checkNotNullParameter(published, "published");
                return published.take(1L).concatWith(published.debounce(delayMillis, TimeUnit.MILLISECONDS));
            }

            @Override
            public Object apply(Object o) {
                // The argument must be an Flowable, otherwise the cast throws ClassCastException.
                return takeFirstDelayed((Flowable) o);
            }
        });
        Intrinsics.checkNotNullExpressionValue(result, "publish(...)");
        return result;
    }

    // Uses a delay of 1000 ms when the mask has the value 2 set
    public DebouncedWifiConnected(WifiConnectedSource source, long delayMillis, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // A mask of 2 or 3 gives 1000 ms; a mask of 0 or 1 keeps delayMillis.
        this(source, (mask & 2) != 0 ? 1000L : delayMillis);
    }
}
