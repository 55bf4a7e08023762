/*
 * Keeps one observer on the current adapter and calls updateEmptyState whenever the adapter is
 * set, its data changes, or items are inserted or removed. updateEmptyState calls onEmpty for a
 * zero item count and onItemsAdded otherwise.
 */
package com.dramevik.dealstracker.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that tells its listener whether its adapter is empty, whenever an adapter is set
 * or its items change.
 */
public class RecyclerViewEmptySupport extends RecyclerView {

    public interface RecyclerItemsListener {
        void onEmpty();

        void onItemsAdded();
    }

    private RecyclerItemsListener recyclerItemsListener;

    /**
     * Only whole-data changes, insertions and removals are observed; range changes and moves keep
     * the count and are not reported.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRecyclerItemsListener(RecyclerItemsListener recyclerItemsListener) {
        this.recyclerItemsListener = recyclerItemsListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // The observer is taken off the old adapter so that its later changes no longer report for
        // this view.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // The state is reported right after the swap; for a null adapter nothing is reported.
        updateEmptyState();
    }

    public void updateEmptyState() {
        Adapter adapter = getAdapter();
        // Nothing is reported while no listener or adapter is set, and a listener set later hears
        // nothing until the next change or an explicit call.
        if (recyclerItemsListener == null || adapter == null) {
            return;
        }
        if (adapter.getItemCount() == 0) {
            recyclerItemsListener.onEmpty();
        } else {
            recyclerItemsListener.onItemsAdded();
        }
    }
}
