package app.mapping2;

import org.jetbrains.annotations.NotNull;

import app.rx.s_2;

/**
 * Maps one non-null item to an s_2; subclasses define the mapping.
 */
public abstract class ItemFlowMapper {

    @NotNull
    public abstract s_2 map(@NotNull Object item);
}
