/*
 * Checks that FallbackWakeSource merges a primary wake stream with fallback alarms. A fallback
 * tick passes through, and a primary wake passes through and drops the current fallback in favour
 * of a newly created one. Cancelling the merged stream unsubscribes from both.
 */
package fallback;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import io.reactivex.rxjava3.processors.PublishProcessor;
import io.reactivex.rxjava3.subscribers.TestSubscriber;

public class FallbackWakeSourceTest {

    private final PublishProcessor<Long> pushWakes = PublishProcessor.create();
    private final List<PublishProcessor<Long>> fallbackAlarms = new ArrayList<>();

    @Test
    public void theFallbackWakesOnlyWhileThePrimaryIsSilentAndRestartsAfterEachPrimaryWake() {
        // The fallback factory records every alarm it creates, so the test can tell the first
        // alarm from the one created after a primary wake.
        FallbackWakeSource source = new FallbackWakeSource(interval -> pushWakes, interval -> {
            PublishProcessor<Long> alarm = PublishProcessor.create();
            fallbackAlarms.add(alarm);
            return alarm;
        });
        TestSubscriber<Long> wakes = source.observeInterval(60_000L).test();

        fallbackAlarms.get(0).onNext(1L);
        pushWakes.onNext(2L);
        // After the primary wake the first alarm has lost its subscriber, which is why the third
        // value is sent on the second alarm.
        assertEquals(false, fallbackAlarms.get(0).hasSubscribers());
        fallbackAlarms.get(1).onNext(3L);

        wakes.assertValues(1L, 2L, 3L);
        wakes.cancel();
        assertEquals(false, pushWakes.hasSubscribers() || fallbackAlarms.get(1).hasSubscribers());
    }
}
