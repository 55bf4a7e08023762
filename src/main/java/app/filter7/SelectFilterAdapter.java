/*
 * A RecyclerView list adapter that shows SelectFilterItem rows. The singleSelect flag picks one of
 * two row layouts for every holder the adapter creates. Lists given to the adapter are diffed by
 * SelectFilterItemCallback. Each bind fills a row from its item and sets a click listener that
 * passes that item to the onItemClick callback.
 */
package app.filter7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import binding.SingleSelectFilterItemBinding;
import binding.TextCheckBoxCardBinding;

public final class SelectFilterAdapter extends ListAdapter {
    /**
     * This flag is fixed at construction, so every holder of one adapter uses the same layout.
     * Switching between single and multiple selection needs a new adapter.
     */
    private final boolean singleSelect;
    private final Function1 onItemClick;

    public SelectFilterAdapter(boolean singleSelect, Function1<SelectFilterItem, kotlin.Unit> onItemClick) {
        super(new SelectFilterItemCallback());
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.singleSelect = singleSelect;
        this.onItemClick = onItemClick;
    }

    public void onBindViewHolder(SelectFilterItemViewHolder selectFilterItemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(selectFilterItemViewHolder, "holder");
        // getItem reads from the list most recently applied through the ListAdapter's differ.
        Object obj = getItem(i);
        // The listener is replaced on every bind and hands on the item this row shows, so a row
        // that moves without being rebound still reports its own item.
        selectFilterItemViewHolder.itemView.setOnClickListener(view -> onItemClicked(this, obj, view));
        Intrinsics.checkNotNullExpressionValue(obj, "getItem(...)");
        selectFilterItemViewHolder.bind((SelectFilterItem) obj);
    }

    @Override
    public SelectFilterItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // When singleSelect is true the row uses SingleSelectFilterItemBinding, and when it is
        // false the row uses TextCheckBoxCardBinding.
        if (this.singleSelect) {
            SingleSelectFilterItemBinding inflate = SingleSelectFilterItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            return new SingleSelectFilterItemViewHolder(inflate);
        }
        TextCheckBoxCardBinding inflate2 = TextCheckBoxCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
        return new MultipleSelectFilterItemViewHolder(inflate2);
    }

    /**
     * Receives the item captured when the row was bound and hands it to the callback unchanged.
     * The adapter itself keeps no selection state, so a changed selection shows only after a list
     * with updated items is submitted and rebound.
     */
    private static final void onItemClicked(SelectFilterAdapter selectFilterAdapter, Object obj, View view) {
        Intrinsics.checkNotNullParameter(selectFilterAdapter, "this$0");
        Function1 onItemClick = selectFilterAdapter.onItemClick;
        onItemClick.invoke(obj);
    }

    // Forwards the untyped adapter callback to the typed overload.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder((SelectFilterItemViewHolder) viewHolder, i);
    }
}
