package fallback;

import app.wake.source.IntervalSource;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Wakes from the primary source, with a fallback source as a safety net: the fallback is started
 * anew after each primary wake, so it only wakes when the primary has been silent for its own
 * interval.
 */
public final class FallbackWakeSource implements IntervalSource {

    private final IntervalSource primary;
    private final IntervalSource fallback;

    public FallbackWakeSource(IntervalSource primary, IntervalSource fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public Flowable<Long> observeInterval(long timeoutInMillis) {
        return ((Flowable<Long>) (Flowable) primary.observeInterval(timeoutInMillis)).publish(primaryWakes -> Flowable.merge(
                primaryWakes,
                primaryWakes.startWithItem(0L).switchMap(wake -> (Flowable<Long>) (Flowable) fallback.observeInterval(timeoutInMillis))));
    }
}
