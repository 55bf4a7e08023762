/*
 * A row holder for the multiple-selection layout. bind copies the item's name into the title and
 * its selected flag into the end checkbox. The holder keeps the binding so that every later bind
 * writes into the same views. Equality and hashing delegate to that binding.
 */
package app.filter7;

import androidx.cardview.widget.CardView;

import binding.TextCheckBoxCardBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MultipleSelectFilterItemViewHolder extends SelectFilterItemViewHolder {
    private final TextCheckBoxCardBinding binding;

    public MultipleSelectFilterItemViewHolder(TextCheckBoxCardBinding itemBinding) {
        // The binding's root card view is passed up as the RecyclerView item view. The
        // SelectFilterAdapter sets its click listener on that view.
        super(itemBinding.getRoot(), null);
        Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
        CardView root = itemBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = itemBinding;
    }

    @Override
    public void bind(SelectFilterItem selectFilterItem) {
        Intrinsics.checkNotNullParameter(selectFilterItem, "item");
        this.binding.title.setText(selectFilterItem.getName());
        // The checkbox state is set from the item on every bind, so a recycled row never keeps the
        // previous item's check.
        this.binding.checkboxEnd.setChecked(selectFilterItem.isSelected());
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MultipleSelectFilterItemViewHolder)) {
            return false;
        }
        MultipleSelectFilterItemViewHolder other = (MultipleSelectFilterItemViewHolder) object;
        // Two holders are equal only when their bindings are equal by the binding's own equals.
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
        return "MultipleSelectFilterItemViewHolder(itemBinding=" + this.binding + ")";
    }
}
