/*
 * Diff rules for SelectFilterItem lists. Rows count as the same item when their ids match, and as
 * unchanged only when all fields match. An item whose selected flag flips under the same id is
 * therefore rebound in place rather than removed and inserted.
 */
package app.filter7;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class SelectFilterItemCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // The casts assume both lists hold only SelectFilterItem objects.
        return hasSameId((SelectFilterItem) oldItem, (SelectFilterItem) newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameItem((SelectFilterItem) oldItem, (SelectFilterItem) newItem);
    }

    public boolean isSameItem(SelectFilterItem selectFilterItem, SelectFilterItem selectFilterItem2) {
        Intrinsics.checkNotNullParameter(selectFilterItem, "oldItem");
        Intrinsics.checkNotNullParameter(selectFilterItem2, "newItem");
        return Intrinsics.areEqual(selectFilterItem, selectFilterItem2);
    }

    public boolean hasSameId(SelectFilterItem selectFilterItem, SelectFilterItem selectFilterItem2) {
        Intrinsics.checkNotNullParameter(selectFilterItem, "oldItem");
        Intrinsics.checkNotNullParameter(selectFilterItem2, "newItem");
        // Only the ids are compared here. Name and selection are left to areContentsTheSame, which
        // runs only after this returns true.
        return Intrinsics.areEqual(selectFilterItem.getId(), selectFilterItem2.getId());
    }
}
