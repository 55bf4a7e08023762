/*
 * Passes the seller list straight to the repository's search call and hands back its Completable
 * unchanged.
 */
package app.cleanup;

import app.mapping2.ItemMapper;

import jallerel.JalleRel;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

/**
 * Saves the global excluded sellers, replacing the stored ones.
 */
public final class DealListUseCase extends ItemMapper<List<String>> {

    private final JalleRel repository;

    public DealListUseCase(JalleRel repository) {
        this.repository = repository;
    }

    @Override
    public Completable execute(List<String> sellers) {
        // No null or empty check here; the repository alone decides what those inputs do.
        return repository.search(sellers);
    }
}
