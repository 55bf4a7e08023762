/*
 * Compares Item rows for DiffUtil, using equality both for identity and for content.
 */
package ui.tutorial.item;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameContent((Item) oldItem, (Item) newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSameItem((Item) oldItem, (Item) newItem);
    }

    /**
     * Because identity is equality, an item whose fields change is reported as removed and
     * inserted, never as changed. DiffUtil calls isSameContent only after this returns true, so
     * that check then always passes. EmptyItem.INSTANCE matches itself.
     */
    public boolean isSameItem(Item oldItem, Item newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    public boolean isSameContent(Item oldItem, Item newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
