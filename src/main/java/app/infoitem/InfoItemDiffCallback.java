/*
 * DiffUtil callback that treats two InfoItems as the same row when their uniqueName matches, and
 * as unchanged only when every field is equal. The overrides cast their arguments, so any other
 * element type throws ClassCastException.
 */
package app.infoitem;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class InfoItemDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areContentsTheSame(Object obj, Object obj2) {
        return areContentsEqual((InfoItem) obj, (InfoItem) obj2);
    }

    @Override
    public boolean areItemsTheSame(Object obj, Object obj2) {
        return areItemsEqual((InfoItem) obj, (InfoItem) obj2);
    }

    public boolean areContentsEqual(InfoItem oldItem, InfoItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    /**
     * An item whose uniqueName is kept but whose other fields change counts as the same row with
     * changed contents, not a removal and an insertion.
     */
    public boolean areItemsEqual(InfoItem oldItem, InfoItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getUniqueName(), newItem.getUniqueName());
    }
}
