/*
 * A row holder for the single-selection layout. bind copies the item's name into the title text
 * and its selected flag into the checkbox. The holder keeps the binding so that every later bind
 * writes into the same views. Equality and hashing delegate to that binding.
 */
package app.filter7;

import androidx.cardview.widget.CardView;

import binding.SingleSelectFilterItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SingleSelectFilterItemViewHolder extends SelectFilterItemViewHolder {
    private final SingleSelectFilterItemBinding binding;

    public SingleSelectFilterItemViewHolder(SingleSelectFilterItemBinding itemBinding) {
        // The root card view of the binding becomes the item view, and the adapter attaches the
        // row's click listener to it.
        super(itemBinding.getRoot(), null);
        Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
        CardView root = itemBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = itemBinding;
    }

    @Override
    public void bind(SelectFilterItem selectFilterItem) {
        Intrinsics.checkNotNullParameter(selectFilterItem, "item");
        this.binding.titleText.setText(selectFilterItem.getName());
        // The checked state always comes from the item rather than from the previous bind, so a
        // recycled row shows the correct state.
        this.binding.checkBox.setChecked(selectFilterItem.isSelected());
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SingleSelectFilterItemViewHolder)) {
            return false;
        }
        SingleSelectFilterItemViewHolder other = (SingleSelectFilterItemViewHolder) object;
        // Holders compare equal only when their bindings do, using the binding's own equals.
        if (!Intrinsics.areEqual(this.binding, other.binding)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.binding.hashCode();
    }

    @Override
    public String toString() {
        return "SingleSelectFilterItemViewHolder(itemBinding=" + this.binding + ")";
    }
}
