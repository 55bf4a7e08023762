/*
 * Displays one boolean filter item as a checkbox card in a RecyclerView list. bind shows the
 * item's title and ticks the checkbox only when the value is Boolean.TRUE. Clicks on the whole
 * card and on the checkbox both pass the bound item to the same callback. Equality and hash code
 * depend only on the wrapped binding.
 */
package filteritems;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.filter6.BoolFilterItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import binding.CheckBoxCardBinding;

public final class FilterBoolViewHolder extends RecyclerView.ViewHolder {

   private final CheckBoxCardBinding binding;

   public FilterBoolViewHolder(CheckBoxCardBinding itemBinding) {
      super(itemBinding.getRoot());
      Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
      this.binding = itemBinding;
   }

   /**
    * Click handler for the card root; the item is the one captured when bind ran.
    */
   private static final void onItemViewClicked(Function1 onItemClick, BoolFilterItem item, View it) {
      Intrinsics.checkNotNullParameter(onItemClick, "$onItemClick");
      Intrinsics.checkNotNullParameter(item, "$item");
      onItemClick.invoke(item);
   }

   /**
    * The checkbox takes its own listener and calls the same callback, so a tap on either target
    * produces the same single callback.
    */
   private static final void onCheckBoxClicked(Function1 onItemClick, BoolFilterItem item, View it) {
      Intrinsics.checkNotNullParameter(onItemClick, "$onItemClick");
      Intrinsics.checkNotNullParameter(item, "$item");
      onItemClick.invoke(item);
   }

   public final void bind(BoolFilterItem item, Function1 onItemClick) {
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
      // Listeners are set again on every bind, so a recycled holder reports the item it was most
      // recently bound to.
      this.binding.getRoot().setOnClickListener(view -> onItemViewClicked(onItemClick, item, view));
      this.binding.checkbox.setOnClickListener(view -> onCheckBoxClicked(onItemClick, item, view));
      this.binding.title.setText(item.getDisplayName());
      // areEqual makes a null or FALSE value show as unchecked.
      this.binding.checkbox.setChecked(Intrinsics.areEqual(item.getValue(), Boolean.TRUE));
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FilterBoolViewHolder)) {
         return false;
      } else {
         // Two holders are equal when their bindings are equal, whatever items they currently
         // show.
         return Intrinsics.areEqual(this.binding, ((FilterBoolViewHolder) other).binding);
      }
   }

   @Override
   public int hashCode() {
      return this.binding.hashCode();
   }

   @Override
   public String toString() {
      return "FilterItemBoolViewHolder(itemBinding=" + this.binding + ")";
   }
}
