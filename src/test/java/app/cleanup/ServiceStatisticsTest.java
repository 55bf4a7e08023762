/*
 * Tests ServiceReliabilityUseCase and StatisticsCleanupUseCase over a SavedItemStorage backed by
 * SharedPreferences. Runs are recorded by inserting ids and finishing some of them with delete.
 * The Thresholds stub sets the reliability rule, and a fixed TimeSource sets the cleanup cutoff.
 * Calls to runs in one test add to the same storage and reuse ids from 0.
 */
package app.cleanup;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.locator.TimeSource;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import kotlin.Unit;
import repository.SavedItemStorage;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceStatisticsTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final SavedItemStorage statistics = new SavedItemStorage(context.getSharedPreferences("statistics", Context.MODE_PRIVATE));

    /**
     * Inserts ids 0 up to finished+unfinished−1 and deletes the first finished of them, so runs(6,
     * 4) leaves ids 6 to 9 inserted but not deleted.
     */
    private void runs(int finished, int unfinished) {
        for (int id = 0; id < finished + unfinished; id++) {
            statistics.insert(id).blockingAwait();
            if (id < finished) {
                statistics.delete(id).blockingAwait();
            }
        }
    }

    private boolean reliable() {
        return (Boolean) new ServiceReliabilityUseCase(statistics, new Thresholds()).execute(Unit.INSTANCE).blockingGet();
    }

    @Test
    public void theServiceCountsAsReliableWithTooFewRunsOrEnoughFinishedOnes() {
        // Four runs, below the minimum of 5, count as reliable whatever share of them finished.
        runs(1, 3);
        assertEquals(true, reliable());

        // These results agree with 6 of 10 finished (60%, below 70) being unreliable and 8 of 10
        // (80%) being reliable.
        runs(6, 4);
        assertEquals(false, reliable());
        runs(8, 2);
        assertEquals(true, reliable());
    }

    @Test
    public void theDailyCleanupDropsStatisticsOlderThanADay() {
        runs(3, 1);
        // One day plus 1 ms after now, so every entry recorded moments before is past the one-day
        // cutoff.
        long dayLater = System.currentTimeMillis() + 24L * 60 * 60 * 1000 + 1;
        TimeSource clock = new TimeSource() {
            @Override
            public long getCurrentTime() {
                return dayLater;
            }
        };
        new StatisticsCleanupUseCase(statistics, clock).execute(Unit.INSTANCE).blockingAwait();
        assertEquals(0, (int) statistics.getAll().blockingGet());
        assertEquals(0, (int) statistics.getCount().blockingGet());
    }

    /** At least 5 runs are needed, and 70% of them must have finished. */
    private static final class Thresholds implements RemotePreferenceManager {
        @Override public void synchronizeData() { }
        @Override public void removeListener(SyncCallback listener) { }
        @Override public void addListener(SyncCallback listener) { }
        @Override public long getLong(RemoteConfigKey key) {
            // Only the two reliability keys answer; any other long key reads as 0.
            return key == RemoteConfigKey.SERVICE_RELIABLE_MIN_SAMPLES ? 5L : key == RemoteConfigKey.SERVICE_RELIABLE_MIN_SUCCESSFUL_PERCENT ? 70L : 0L;
        }
        @Override public String getString(RemoteConfigKey key) { return ""; }
        @Override public boolean getBoolean(RemoteConfigKey key) { return false; }
        @Override public double getDouble(RemoteConfigKey key) { return 0; }
    }
}
