package app.mapping2;

import org.jetbrains.annotations.NotNull;

import app.rx.b_2;

/**
 * Maps one non-null item to a b_2; subclasses define the mapping.
 */
public abstract class ItemMapper {

    @NotNull
    public abstract b_2 map(@NotNull Object item);
}
