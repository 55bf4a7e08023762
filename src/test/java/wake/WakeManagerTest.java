/*
 * WakeManagerTest checks that WakeManager asks the interval source for a timer at the latest delay
 * only while both fetchers report true. It also checks that each timer tick yields one wake result
 * carrying that delay as its frequency, that a new delay makes it ask again, and that a fetcher
 * turning false cancels the timer. The fetcher flags, the delay stream and the timer are
 * processors held in fields. Each test drives WakeManager by pushing values into them and reads
 * back what it asked for from requestedIntervals. JUnit makes a new instance for each test method,
 * so every test starts from these defaults.
 */
package wake;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.wake.source.IntervalSource;
import fetcher.Fetcher;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.processors.BehaviorProcessor;
import io.reactivex.rxjava3.processors.PublishProcessor;
import io.reactivex.rxjava3.subscribers.TestSubscriber;

public class WakeManagerTest {

    /**
     * Behavior processors replay their latest value to a new subscriber, so WakeManager sees true,
     * true and 60000 as soon as observeWakes is subscribed.
     */
    private final BehaviorProcessor<Boolean> fetchingActive = BehaviorProcessor.createDefault(true);
    private final BehaviorProcessor<Boolean> upToDate = BehaviorProcessor.createDefault(true);
    private final BehaviorProcessor<Long> delays = BehaviorProcessor.createDefault(60_000L);
    private final List<Long> requestedIntervals = new ArrayList<>();
    /**
     * A publish processor replays nothing, and every requested interval returns this same stream,
     * so a tick reaches only whichever subscription WakeManager currently holds.
     */
    private final PublishProcessor<Long> wakes = PublishProcessor.create();

    /**
     * Records each period WakeManager asks for, in order; an empty list means no timer was ever
     * requested.
     */
    private final IntervalSource intervalSource = millis -> {
        requestedIntervals.add(millis);
        return wakes;
    };

    private WakeManager wakeManager() {
        Fetcher active = () -> fetchingActive;
        Fetcher current = () -> upToDate;
        return new WakeManager(new FetcherList(Arrays.asList(active, current)), () -> delays, intervalSource);
    }

    @Test
    public void wakesAtTheCurrentDelayWhileEveryConditionAllowsFetching() {
        TestSubscriber<WakeManager.WakeResult> wakeResults = wakeManager().observeWakes().test();

        // The tick value 5 has no bearing on the result; its frequency of 60000 comes from the
        // delay stream.
        wakes.onNext(5L);

        assertEquals(Arrays.asList(60_000L), requestedIntervals);
        assertEquals(1, wakeResults.values().size());
        assertEquals(60_000L, wakeResults.values().get(0).getFrequency());
    }

    @Test
    public void schedulesNothingWhileOneConditionForbidsFetching() {
        upToDate.onNext(false);
        TestSubscriber<WakeManager.WakeResult> wakeResults = wakeManager().observeWakes().test();

        wakes.onNext(5L);

        assertEquals(0, requestedIntervals.size());
        wakeResults.assertNoValues();

        // Turning the condition back on schedules exactly once, at the 60000 delay the behavior
        // processor still holds.
        upToDate.onNext(true);
        assertEquals(Arrays.asList(60_000L), requestedIntervals);
    }

    @Test
    public void aNewDelayReschedulesAndStoppingFetchingCancels() {
        TestSubscriber<WakeManager.WakeResult> wakeResults = wakeManager().observeWakes().test();

        delays.onNext(300_000L);
        wakes.onNext(1L);
        // The first request comes from subscribing at 60000, the second from the change to 300000;
        // the tick sent afterwards carries 300000.
        assertEquals(Arrays.asList(60_000L, 300_000L), requestedIntervals);
        assertEquals(300_000L, wakeResults.values().get(0).getFrequency());

        fetchingActive.onNext(false);
        // No subscribers left on the timer shows that WakeManager cancelled it, rather than only
        // filtering out later ticks.
        assertEquals(false, wakes.hasSubscribers());
    }
}
