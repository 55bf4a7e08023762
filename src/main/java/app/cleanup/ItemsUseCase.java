/*
 * Collects every item emitted by the fetcher's get() into one list, delivered as a Single, for
 * callers that pass Unit.
 */
package app.cleanup;

import app.mapping2.ItemFlowMapper;

import jallerel.DealFetcher;

import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;

import java.util.List;

public final class ItemsUseCase extends ItemFlowMapper {

    private final DealFetcher repository;

    public ItemsUseCase(DealFetcher repository) {
        this.repository = repository;
    }

    @Override
    public Single execute(Object input) {
        // Any input other than Unit fails here with ClassCastException.
        return execute((Unit) input);
    }

    public Single<List> execute(Unit input) {
        return repository.get().toList();
    }

}
