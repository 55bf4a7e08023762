package app.filter6;

import androidx.recyclerview.widget.DiffUtil;

import rw.Intrinsics;

/**
 * a compares whole items. b compares only filter types.
 */
public final class FilterItemDiffer extends DiffUtil.ItemCallback<FilterItem> {
    @Override
    public boolean a(FilterItem filterItem, FilterItem filterItem2) {
        return isSameFilterItem(filterItem, filterItem2);
    }

    @Override
    public boolean b(FilterItem filterItem, FilterItem filterItem2) {
        return hasSameFilterType(filterItem, filterItem2);
    }

    public boolean isSameFilterItem(FilterItem filterItem, FilterItem filterItem2) {
        Intrinsics.h(filterItem, "oldItem");
        Intrinsics.h(filterItem2, "newItem");
        return Intrinsics.c(filterItem, filterItem2);
    }

    public boolean hasSameFilterType(FilterItem filterItem, FilterItem filterItem2) {
        Intrinsics.h(filterItem, "oldItem");
        Intrinsics.h(filterItem2, "newItem");
        // This is a reference comparison. Items of one type match here even when their ids differ.
        return filterItem.getFilterType() == filterItem2.getFilterType();
    }
}
