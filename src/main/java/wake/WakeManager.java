package wake;

import app.wake.source.IntervalSource;
import io.reactivex.rxjava3.core.Flowable;
import rx.time.Source;

/**
 * Turns the wake sources into wakes: while fetching is allowed, the interval source is asked for
 * wakes at the current wake delay, and a new delay restarts it. While fetching is not allowed,
 * nothing is scheduled.
 */
public final class WakeManager {

    private final FetcherList fetcherList;
    private final Source delaySource;
    private final IntervalSource intervalSource;

    public WakeManager(FetcherList fetcherList, Source delaySource, IntervalSource intervalSource) {
        this.fetcherList = fetcherList;
        this.delaySource = delaySource;
        this.intervalSource = intervalSource;
    }

    public Flowable<WakeResult> observeWakes() {
        return fetcherList.observeFetchingAllowed()
                .distinctUntilChanged()
                .switchMap(allowed -> allowed ? observeDelayedWakes() : Flowable.<WakeResult>empty());
    }

    private Flowable<WakeResult> observeDelayedWakes() {
        Flowable<Long> delays = ((Flowable<?>) delaySource.getSource())
                .map(delay -> ((Number) delay).longValue())
                .distinctUntilChanged();
        return delays.switchMap(delay -> intervalSource.observeInterval(delay)
                .map(wake -> new WakeResult(delay, System.currentTimeMillis())));
    }

    /**
     * One wake: the delay in milliseconds it was scheduled with and when it happened.
     */
    public static final class WakeResult {

        private final long frequency;
        private final long timestamp;

        public WakeResult(long frequency, long timestamp) {
            this.frequency = frequency;
            this.timestamp = timestamp;
        }

        public long getFrequency() {
            return frequency;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
