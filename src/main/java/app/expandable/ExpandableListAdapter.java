/*
 * Shows a tree of ExpandableItemModel rows as a RecyclerView list in which selecting a row expands
 * the path to it. setItems stores the full list and an id index and must run before any selection,
 * because both start out null. refresh then submits only the visible rows. Selecting builds the
 * path from the chosen row up to its root, updates the diff callback, resubmits the visible rows
 * and then passes the row's model to the click listener. selectWhere selects by model from code.
 */
package app.expandable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

public final class ExpandableListAdapter extends ListAdapter<ExpandableItemModel, ExpandableListAdapter.ViewHolder> {

    public static final Companion Companion = new Companion();

    private final ExpandableItemDiffCallback differ;
    /**
     * Ordered from the selected row at index 0 up to its root; an empty list means nothing is
     * selected.
     */
    private List<ExpandableItemModel> selectedPath;
    /**
     * Receives the selected row's model after the list has been resubmitted; null means no
     * listener.
     */
    private Function1 onItemClickListener;
    private List<ExpandableItemModel> items;
    /**
     * Id-to-row index used to walk parent links. With duplicate ids, the later row in the list
     * wins.
     */
    private Map<String, ExpandableItemModel> itemsMap;

    public ExpandableListAdapter(ExpandableItemDiffCallback differ) {
        super(differ);
        this.differ = differ;
        this.selectedPath = CollectionsKt.emptyList();
    }

    public ExpandableListAdapter() {
        this(new ExpandableItemDiffCallback());
    }

    /**
     * Keeps the order of items and returns only rows that pass isVisible against the ids on the
     * selected path.
     */
    private List<ExpandableItemModel> getVisibleItems() {
        List<ExpandableItemModel> visibleItems = new ArrayList<>();
        for (ExpandableItemModel item : this.items) {
            List<String> selectedIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.selectedPath, 10));
            for (ExpandableItemModel selected : this.selectedPath) {
                selectedIds.add(selected.getId());
            }
            if (this.isVisible(item, selectedIds)) {
                visibleItems.add(item);
            }
        }
        return visibleItems;
    }

    /**
     * Example: C with parent B, and B with parent A, where A has no parent, gives [C, B, A]. A
     * parent id missing from itemsMap throws in getParentItem. Parent links must end at a row
     * without a parent, or this loop never stops.
     */
    private List<ExpandableItemModel> buildPath(ExpandableItemModel targetItem) {
        List localPath = CollectionsKt.mutableListOf(new ExpandableItemModel[]{targetItem});
        ExpandableItemModel currentItem = targetItem;

        while(currentItem.hasParent()) {
            currentItem = this.getParentItem(currentItem);
            localPath.add(currentItem);
        }

        return CollectionsKt.toList(localPath);
    }

    /**
     * A row is shown when nothing is selected and its depth is 1, when it has no parent, when it
     * is on the selected path, or when its parent is on the path. Example: with path [C, B, A],
     * the children of A, B and C show, but deeper rows under unselected siblings stay hidden.
     */
    private boolean isVisible(ExpandableItemModel item, List<String> visibleIds) {
        if (this.getSelectedItem() == null && item.getDepth() == 1
                || !item.hasParent() || visibleIds.contains(item.getId())) {
            return true;
        } else return this.isParentInList(item.getParentId(), visibleIds);
    }

    // Returns the only item whose model matches the predicate, or null when none or several match.
    private ExpandableItemModel findFirstMatching(Function1 predicate) {
        ExpandableItemModel match = null;
        boolean found = false;
        for (ExpandableItemModel item : this.items) {
            // The predicate is applied to each row's model and must return a Boolean; the loop
            // stops at the second match.
            if (!(Boolean) predicate.invoke(item.getModel())) {
                continue;
            }
            if (found) {
                return null;
            }
            match = item;
            found = true;
        }
        return match;
    }

    private ExpandableItemModel getParentItem(ExpandableItemModel child) {
        ExpandableItemModel parent = this.itemsMap.get(child.getParentId());
        Intrinsics.checkNotNull(parent);
        return parent;
    }

    private ExpandableItemModel getSelectedItem() {
        return (ExpandableItemModel)CollectionsKt.firstOrNull(this.selectedPath);
    }

    /**
     * Adds one "---" for each depth level above 1, then a space and the text. Example: depth 3
     * gives two groups, six dashes, then " text"; depth 1 or less gives only " text".
     */
    private String formatLabel(ExpandableItemModel item) {
        Iterator iterator = RangesKt.until(1, item.getDepth()).iterator();
        String label = "";

        while(iterator.hasNext()) {
            ((IntIterator)iterator).nextInt();
            label = label + "---";
        }

        label = label + " " + item.getText();
        return label;
    }

    private boolean isParentInList(String id, List<String> list) {
        return list.contains(id);
    }

    private boolean isSelected(ExpandableItemModel item) {
        return Intrinsics.areEqual(item, this.getSelectedItem());
    }

    private boolean isSelectedModel(Object model) {
        ExpandableItemModel selectedItem = this.getSelectedItem();
        // With nothing selected this compares null with the model, so a null model counts as
        // already selected.
        Object selectedModel = selectedItem != null ? selectedItem.getModel() : null;
        return Intrinsics.areEqual(selectedModel, model);
    }

    private static final void onItemClicked(ExpandableListAdapter adapter, ExpandableItemModel item, View view) {
        Intrinsics.checkNotNull(item);
        adapter.select(item);
    }

    /**
     * The diff callback learns the new selection before refresh submits the list, so the old and
     * new selected rows are rebound. The listener runs last, after the visible rows are updated.
     */
    private void select(ExpandableItemModel item) {
        this.selectedPath = this.buildPath(item);
        this.differ.setSelectedItem(item);
        this.refresh();
        Function1 listener = this.onItemClickListener;
        if (listener != null) {
            listener.invoke(item.getModel());
        }

    }

    private void refresh() {
        this.submitList(this.getVisibleItems());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        this.bindItem(holder, position);
    }

    @Override
    public ExpandableListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself the layout resource id, so it is inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // A non-clickable radio button leaves taps to the row's click listener, so selection
        // always goes through select.
        holder.getRadioButton().setClickable(false);
        return holder;
    }

    public void bindItem(ExpandableListAdapter.ViewHolder holder, int position) {
        ExpandableItemModel item = this.getItem(position);
        // The listener captures the row bound at this position; it is replaced on every rebind.
        holder.itemView.setOnClickListener(view -> onItemClicked(this, item, view));
        Intrinsics.checkNotNull(item);
        holder.getTitleView().setText(this.formatLabel(item));
        holder.getRadioButton().setChecked(this.isSelected(item));
    }

    public final void setOnItemClickListener(Function1 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public final void setItems(List<ExpandableItemModel> items) {
        this.items = items;
        // Sizes the id map for the item count, with a minimum capacity of 16.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(items, 10)), 16);
        Map<String, ExpandableItemModel> itemsById = new LinkedHashMap<>(capacity);
        for (ExpandableItemModel item : items) {
            itemsById.put(item.getId(), item);
        }
        this.itemsMap = itemsById;
        this.refresh();
    }

    /**
     * Does nothing when no single row matches or when the matching row's model is already
     * selected, so the click listener fires only on a real change.
     */
    public final void selectWhere(Function1 predicate) {
        ExpandableItemModel itemToSelect = this.findFirstMatching(predicate);
        if (itemToSelect != null) {
            if (!this.isSelectedModel(itemToSelect.getModel())) {
                this.select(itemToSelect);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, and its resource id doubles as the view type read by
        // onCreateViewHolder.
        return LayoutIds.expandableItem;
    }

    public static final class Companion {
        private Companion() {
        }

    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final RadioButton radioButton;

        /**
         * Finds the title and radio button once so binding does not search the view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            View titleView = itemView.findViewById(ViewIds.titleViewId);
            this.titleView = (TextView)titleView;
            View radioButton = itemView.findViewById(ViewIds.radioButtonId);
            this.radioButton = (RadioButton)radioButton;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final RadioButton getRadioButton() {
            return this.radioButton;
        }

    }
}
