package deals;

import io.reactivex.rxjava3.core.Flowable;

/**
 * The deals DealFetchingService collects once a fetch is over, before it runs its FetchUseCase.
 */
public interface DealClearRepository {

    Flowable getDeals();
}
