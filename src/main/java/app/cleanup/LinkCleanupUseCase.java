/*
 * Passes the word list straight to the repository's fetch call and hands back its Completable
 * unchanged.
 */
package app.cleanup;

import app.mapping2.ItemMapper;

import jallerel.DealFetcher;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

/**
 * Saves the global excluded words, replacing the stored ones.
 */
public final class LinkCleanupUseCase extends ItemMapper<List<String>> {

    private final DealFetcher repository;

    public LinkCleanupUseCase(DealFetcher repository) {
        this.repository = repository;
    }

    @Override
    public Completable execute(List<String> words) {
        // No null or empty check here; the repository alone decides what those inputs do.
        return repository.fetch(words);
    }
}
