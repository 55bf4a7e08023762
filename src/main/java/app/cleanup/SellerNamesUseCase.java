/*
 * Gathers every name emitted by the repository's getNames() into one list, delivered as a Single;
 * the input must be Unit.
 */
package app.cleanup;

import app.mapping2.ItemFlowMapper;

import jallerel.JalleRel;

import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;

import java.util.List;

public final class SellerNamesUseCase extends ItemFlowMapper {

    private final JalleRel repository;

    public SellerNamesUseCase(JalleRel repository) {
        this.repository = repository;
    }

    @Override
    public Single execute(Object input) {
        return execute((Unit) input);
    }

    public Single<List> execute(Unit input) {
        // The list is emitted only once the name stream completes.
        return repository.getNames().toList();
    }

}
