/*
 * Converts between the domain ItemFilterCriteria and the presentation ItemLocation in both
 * directions, with LOCAL and DEFAULT mapping straight to each other.
 */
package app.messages;

import app.deals2.ItemFilterCriteria;

import kotlin.NoWhenBranchMatchedException;

import locations.ItemLocation;

public final class ItemLocationMapper {

    public ItemLocation toPresentationLocation(ItemFilterCriteria itemLocation) {
        switch (itemLocation) {
            case LOCAL:
                return ItemLocation.LOCAL;

            case DEFAULT:
                return ItemLocation.DEFAULT;

            // NOT_SUPPORTED has no presentation value, so it throws IllegalArgumentException.
            case NOT_SUPPORTED:
                throw new IllegalArgumentException();

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public ItemFilterCriteria toDomainLocation(ItemLocation itemLocation) {
        switch (itemLocation) {
            case LOCAL:
                return ItemFilterCriteria.LOCAL;

            case DEFAULT:
                return ItemFilterCriteria.DEFAULT;

            // WORLDWIDE becomes NOT_SUPPORTED, so passing the result back through
            // toPresentationLocation throws instead of round-tripping.
            case WORLDWIDE:
                return ItemFilterCriteria.NOT_SUPPORTED;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
