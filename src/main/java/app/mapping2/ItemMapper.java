package app.mapping2;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.core.Completable;

/**
 * Maps one non-null item to a Completable; subclasses define the mapping.
 */
public abstract class ItemMapper<I> {

    @NotNull
    public abstract Completable execute(@NotNull I item);
}
