package app.mapping2;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.core.Single;

/**
 * Maps one non-null item to an Single; subclasses define the mapping.
 */
public abstract class ItemFlowMapper<I> {

    @NotNull
    public abstract Single execute(@NotNull I item);
}
