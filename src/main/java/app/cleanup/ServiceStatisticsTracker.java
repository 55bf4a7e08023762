/*
 * Reports the share of successful runs as an analytics event. The two DAO counts are zipped, the
 * first taken as successes and the second as failures, and their percentage is logged.
 */
package app.cleanup;

import analytics.Analytics;
import events.AnalyticsEvent;
import app.mapping2.ItemMapper;
import app.saved.SavedItemDao;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;

import properties.LongProperty;

public final class ServiceStatisticsTracker extends ItemMapper {

    private final SavedItemDao statisticsRepository;
    private final Analytics analytics;

    public ServiceStatisticsTracker(SavedItemDao statisticsRepository, Analytics analytics) {
        this.statisticsRepository = statisticsRepository;
        this.analytics = analytics;
    }

    @Override
    public Completable execute(Object input) {
        return execute((Unit) input);
    }

    public Completable execute(Unit input) {
        // fromSingle discards the Unit and completes once the event is logged; an error from
        // either count ends it with that error.
        return Completable.fromSingle(Single.zip(statisticsRepository.getAll(),
                statisticsRepository.getCount(),
                (success, failure) -> {
                    // The cast truncates, so 2 and 1 give 66.67 and log 66; if both are zero, 0/0
                    // is NaN and the cast gives 0.
                    analytics.logEvent(buildPercentageEvent((long) (((float) success / (success + failure)) * 100)));
                    return Unit.INSTANCE;
                }
        ));
    }

    private AnalyticsEvent buildPercentageEvent(long percentage) {
        return new AnalyticsEvent("ServiceStatistics")
                .addProperty(new LongProperty("Percentage",
                        percentage
                ));
    }

}
