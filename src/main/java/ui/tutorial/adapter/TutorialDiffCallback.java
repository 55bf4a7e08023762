/*
 * Tells DiffUtil that two rows are the same item when their titles match, and unchanged when the
 * TutorialItem objects are equal.
 */
package ui.tutorial.adapter;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class TutorialDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameContent((TutorialItem) oldItem, (TutorialItem) newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSameItem((TutorialItem) oldItem, (TutorialItem) newItem);
    }

    public boolean isSameContent(TutorialItem oldItem, TutorialItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    public boolean isSameItem(TutorialItem oldItem, TutorialItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Example: an item renamed from A to B counts as a removal plus an insertion rather than a
        // change, while two distinct items both titled A are matched as one.
        return Intrinsics.areEqual(oldItem.getTitle(), newItem.getTitle());
    }
}
