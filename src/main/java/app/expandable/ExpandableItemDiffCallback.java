/*
 * Decides, for ListAdapter's DiffUtil, when two rows are the same item and have the same content,
 * using the last two selections as extra state. The adapter calls setSelectedItem before
 * submitting a new list, so each diff sees the current selection.
 */
package app.expandable;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandableItemDiffCallback extends DiffUtil.ItemCallback<ExpandableItemModel> {


    /**
     * Most recently selected item; previousSelected holds the one selected before it.
     */
    private ExpandableItemModel lastSelected;
    private ExpandableItemModel previousSelected;

    public ExpandableItemDiffCallback() {
        super();
    }

    @Override
    public boolean areItemsTheSame(ExpandableItemModel oldItem, ExpandableItemModel newItem) {
        return this.isSameItem(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(ExpandableItemModel oldItem, ExpandableItemModel newItem) {
        return this.isSameContent(oldItem, newItem);
    }

    // Items involved in the latest selection change never count as the same, so they get rebound.
    public boolean isSameItem(ExpandableItemModel oldItem, ExpandableItemModel newItem) {
        return Intrinsics.areEqual(oldItem, newItem)
                && !Intrinsics.areEqual(this.previousSelected, newItem)
                && !Intrinsics.areEqual(this.lastSelected, newItem);
    }

    /**
     * DiffUtil calls this only for pairs already judged the same item, which requires full
     * equality, so comparing ids is enough here.
     */
    public boolean isSameContent(ExpandableItemModel oldItem, ExpandableItemModel newItem) {
        return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
    }

    public void setSelectedItem(ExpandableItemModel item) {
        // The first selection leaves previousSelected null. Example: selecting A, then B, then C
        // gives previous A and last B, then previous B and last C, so A compares as the same item
        // again.
        if (this.lastSelected != null) {
            this.previousSelected = this.lastSelected;
        }
        this.lastSelected = item;
    }

}
