/*
 * Displays one string filter item as a text card in a RecyclerView list. bind fills the title and
 * value texts from the item's display name and display value, and a click anywhere on the card
 * passes that item to the given callback. Equality and hash code depend only on the wrapped
 * binding.
 */
package filteritems;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import binding.TextCardBinding;

import app.filter6.StringFilterItem;

public final class FilterStringViewHolder extends RecyclerView.ViewHolder {

   private final TextCardBinding binding;

   public FilterStringViewHolder(TextCardBinding itemBinding) {
      super(itemBinding.getRoot());
      Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
      this.binding = itemBinding;
   }

   /**
    * Invokes the callback with the item captured at bind time, not with whatever the card shows
    * later.
    */
   private static final void onItemViewClicked(Function1 onItemClick, StringFilterItem item, View it) {
      Intrinsics.checkNotNullParameter(onItemClick, "$onItemClick");
      Intrinsics.checkNotNullParameter(item, "$item");
      onItemClick.invoke(item);
   }

   public final void bind(StringFilterItem item, Function1 onItemClick) {
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
      // Setting the listener on each bind replaces the previous one, so a recycled holder never
      // reports a stale item.
      this.binding.getRoot().setOnClickListener(view -> onItemViewClicked(onItemClick, item, view));
      this.binding.titleText.setText(item.getDisplayName());
      this.binding.valueText.setText(item.getDisplayValue());
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FilterStringViewHolder)) {
         return false;
      } else {
         // Equality ignores the bound item; only the bindings are compared.
         return Intrinsics.areEqual(this.binding, ((FilterStringViewHolder) other).binding);
      }
   }

   @Override
   public int hashCode() {
      return this.binding.hashCode();
   }

   @Override
   public String toString() {
      return "FilterItemStringViewHolder(itemBinding=" + this.binding + ")";
   }
}
