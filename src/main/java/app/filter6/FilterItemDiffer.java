/*
 * Tells RecyclerView's DiffUtil how to pair filter entries between an old and a new list. Rows
 * with the same filter type count as the same row, and that row is rebound only when equals
 * reports a change. Both checks reject null arguments.
 */
package app.filter6;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * areContentsTheSame compares whole items. areItemsTheSame compares only filter types.
 */
public final class FilterItemDiffer extends DiffUtil.ItemCallback<FilterItem> {
    @Override
    public boolean areContentsTheSame(FilterItem filterItem, FilterItem filterItem2) {
        return isSameFilterItem(filterItem, filterItem2);
    }

    @Override
    public boolean areItemsTheSame(FilterItem filterItem, FilterItem filterItem2) {
        return hasSameFilterType(filterItem, filterItem2);
    }

    public boolean isSameFilterItem(FilterItem filterItem, FilterItem filterItem2) {
        Intrinsics.checkNotNullParameter(filterItem, "oldItem");
        Intrinsics.checkNotNullParameter(filterItem2, "newItem");
        // Delegates to the items' equals, so a BoolFilterItem never matches a StringFilterItem,
        // and any field change, for example a new value, causes a rebind.
        return Intrinsics.areEqual(filterItem, filterItem2);
    }

    public boolean hasSameFilterType(FilterItem filterItem, FilterItem filterItem2) {
        Intrinsics.checkNotNullParameter(filterItem, "oldItem");
        Intrinsics.checkNotNullParameter(filterItem2, "newItem");
        // The id plays no part in this check, so two entries of one type are paired even when
        // their ids differ.
        return filterItem.getFilterType() == filterItem2.getFilterType();
    }
}
