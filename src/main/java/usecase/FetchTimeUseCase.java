package usecase;

import app.preferences.FetchTimeTracker;
import io.reactivex.rxjava3.core.Completable;

/**
 * Once a fetch is over and the deals are cleaned up, keeps its start time as the last successful
 * fetch (LAST_SUCCESSFUL_FETCH_START_TIME, which the deal lists read through FetchTimeReader).
 */
public final class FetchTimeUseCase implements FetchUseCase {

    private final FetchTimeTracker fetchTimeTracker;

    public FetchTimeUseCase(FetchTimeTracker fetchTimeTracker) {
        this.fetchTimeTracker = fetchTimeTracker;
    }

    @Override
    public Completable execute() {
        return Completable.fromAction(fetchTimeTracker::saveLastFetchStartTime);
    }
}
