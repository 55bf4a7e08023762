/*
 * Records a service timeout. The two DAO counts are zipped and written to the log with a success
 * ratio, and then an IllegalStateException is logged as an exception so the timeout is reported.
 */
package app.cleanup;

import app.log.Logger;
import app.mapping2.ItemMapper;
import app.saved.SavedItemDao;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;

public final class ServiceTimeoutLogger extends ItemMapper {

    private final SavedItemDao statisticsRepository;
    private final Logger logger;

    public ServiceTimeoutLogger(SavedItemDao statisticsRepository, Logger logger) {
        this.statisticsRepository = statisticsRepository;
        this.logger = logger;
    }

    @Override
    public Completable execute(Object input) {
        return execute((Unit) input);
    }

    public Completable execute(Unit input) {
        return Completable.fromSingle(Single.zip(statisticsRepository.getAll(),
                statisticsRepository.getCount(),
                (success, failure) -> {
                    // Multiplication binds before concatenation, so the ratio prints as an
                    // unrounded percentage; if both counts are zero it prints NaN%.
                    logger.logInfo("DealFetchingManager - timeout occurred - " +
                            success + ", " +
                            failure +
                            " - successful ratio: " +
                            ((float) success / (success + failure)) * 100 + "%");

                    // The exception is created only to be logged and is never thrown.
                    logger.logException(new IllegalStateException("Service couldn't stop on time"));
                    return Unit.INSTANCE;
                }
        ));
    }

}
