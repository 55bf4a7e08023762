package app.cleanup;

import java.util.concurrent.TimeUnit;

import app.locator.TimeSource;
import app.mapping2.ItemMapper;
import app.saved.SavedItemDao;
import io.reactivex.rxjava3.core.Completable;
import kotlin.Unit;

/**
 * Drops the fetching-service statistics older than one day, so the reliability figures describe
 * the last day only.
 */
public final class StatisticsCleanupUseCase extends ItemMapper {

    private static final long RETENTION_MILLIS = TimeUnit.DAYS.toMillis(1);

    private final SavedItemDao statisticsRepository;
    private final TimeSource timeSource;

    public StatisticsCleanupUseCase(SavedItemDao statisticsRepository, TimeSource timeSource) {
        this.statisticsRepository = statisticsRepository;
        this.timeSource = timeSource;
    }

    @Override
    public Completable execute(Object input) {
        return execute((Unit) input);
    }

    public Completable execute(Unit input) {
        // The cut-off is taken when the Completable is subscribed to, not when it is built.
        return Completable.defer(() -> statisticsRepository.removeOlderThan(timeSource.getCurrentTime() - RETENTION_MILLIS));
    }
}
