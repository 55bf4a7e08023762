/*
 * Adds top spacing, sized by the dimension resource passed to the constructor, to a dashboard
 * header that directly follows an info item, and zero spacing to every other item. Adapter view
 * types are compared with layout ids, so the adapter must use those layout ids as its view types.
 */
package app.deals;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dealstracker.ebay.R;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int offsetResId;

    public HeaderItemDecoration(int offsetResId) {
        this.offsetResId = offsetResId;
    }

    private Integer getItemType(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An adapter must be set before offsets are computed; this check throws if none is set.
        Intrinsics.checkNotNull(adapter);

        // Positions at or past the item count give null, which callers treat as no match.
        return adapter.getItemCount() > position ? adapter.getItemViewType(position) : null;
    }

    private int getChildPosition(RecyclerView recyclerView, View view) {
        return recyclerView.getChildAdapterPosition(view);
    }

    /**
     * Checks whether the item at {@code position} is a dashboard header placed directly after an info item.
     * @param recyclerView
     * @param position Child's position in layout
     * @return If this header is below information card header
     */
    private boolean isHeaderAfterInfo(RecyclerView recyclerView, int position) {
        // For example, with types item_info at 0 and item_deal_dashboard_header at 1, position 1
        // finds info before it and a header at itself, so it gets the offset.
        Integer beforeType = getItemType(recyclerView, position - 1);
        if (beforeType != null && beforeType == R.layout.item_info) {
            Integer afterType = getItemType(recyclerView, position);
            return afterType != null && afterType == R.layout.item_deal_dashboard_header;
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        if (isHeaderAfterInfo(parent, getChildPosition(parent, view))) {
            int offset = parent.getResources().getDimensionPixelSize(offsetResId);
            outRect.set(0, offset, 0, 0);
        } else {
            outRect.setEmpty();
        }
    }
}
