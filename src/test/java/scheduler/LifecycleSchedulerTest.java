/*
 * LifecycleScheduler runs a job on the main looper at a fixed interval, but only while the given
 * lifecycle is at least started. The tests move a LifecycleRegistry through its events by hand and
 * advance the looper's clock with idleFor, counting runs in a field. They show that the job runs
 * at once on start, then every interval, stops on stop, and keeps its schedule after a run throws.
 */
package scheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.log.AndroidLogger;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LifecycleSchedulerTest {

    /**
     * A minimal owner whose registry the tests move through events directly.
     */
    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    private int runs;

    private void idleFor(long millis) {
        // Advancing the main looper's clock runs every task that falls due within that time,
        // including repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void runsAtOnceThenEveryIntervalWhileStartedOnly() {
        Owner owner = new Owner();
        new LifecycleScheduler(() -> runs++, owner.registry, 60000, new AndroidLogger()).start();
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        idleFor(120000);
        // Created but not started, so two minutes pass with no run.
        assertEquals(0, runs);

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idleFor(0);
        // Starting runs the job immediately: idling for zero time already gives 1.
        assertEquals(1, runs);
        idleFor(120000);
        // 120000 ms at a 60000 ms interval adds two runs, for 3 in total.
        assertEquals(3, runs);

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        idleFor(600000);
        // After stop, ten minutes pass with the count still at 3.
        assertEquals(3, runs);
    }

    @Test
    public void keepsRunningAfterAFailedRun() {
        Owner owner = new Owner();
        new LifecycleScheduler(() -> {
            runs++;
            throw new IllegalStateException("service could not start");
        }, owner.registry, 1000, new AndroidLogger()).start();
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idleFor(2000);
        // Runs at 0, 1000 and 2000 ms give 3, even though each one throws, so a failure does not
        // end the schedule.
        assertEquals(3, runs);
    }
}
