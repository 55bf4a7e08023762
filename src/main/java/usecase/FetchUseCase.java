package usecase;

import io.reactivex.rxjava3.core.Completable;

/**
 * The work DealFetchingService runs once a fetch is over.
 */
public interface FetchUseCase {

    Completable execute();
}
