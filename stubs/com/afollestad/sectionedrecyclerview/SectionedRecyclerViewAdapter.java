package com.afollestad.sectionedrecyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stands in for afollestad's sectioned-recyclerview 0.2.x SectionedRecyclerViewAdapter (the
 * versions on Maven Central are built on the support library's RecyclerView, not androidx's).
 * Same API: a header row (view type VIEW_TYPE_HEADER) before each section's items (view type
 * VIEW_TYPE_ITEM); a section without items shows no header unless asked to. Item rows are bound
 * with their section, their position in it, and their absolute position among all items (headers
 * not counted).
 */
public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    private boolean showHeadersForEmptySections;

    public SectionedRecyclerViewAdapter() {
    }

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    public final void shouldShowHeadersForEmptySections(boolean show) {
        showHeadersForEmptySections = show;
    }

    /**
     * Headers take a whole row of the grid, items one column each.
     */
    public final void setLayoutManager(final GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    private boolean hasHeader(int section) {
        return showHeadersForEmptySections || getItemCount(section) > 0;
    }

    /**
     * {section, position in section (-1 for the header), absolute item position} of an adapter
     * position.
     */
    private int[] locate(int position) {
        int sections = getSectionCount();
        int rowStart = 0;
        int itemsBefore = 0;
        for (int section = 0; section < sections; section++) {
            int count = getItemCount(section);
            boolean header = hasHeader(section);
            if (header) {
                if (position == rowStart) {
                    return new int[]{section, -1, -1};
                }
                rowStart++;
            }
            if (position < rowStart + count) {
                int relative = position - rowStart;
                return new int[]{section, relative, itemsBefore + relative};
            }
            rowStart += count;
            itemsBefore += count;
        }
        throw new IndexOutOfBoundsException("position " + position + " beyond " + getItemCount());
    }

    public final boolean isHeader(int position) {
        return locate(position)[1] == -1;
    }

    @Override
    public final int getItemCount() {
        int total = 0;
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            total += getItemCount(section) + (hasHeader(section) ? 1 : 0);
        }
        return total;
    }

    @Override
    public final int getItemViewType(int position) {
        int[] location = locate(position);
        return location[1] == -1
                ? getHeaderViewType(location[0])
                : getItemViewType(location[0], location[1], location[2]);
    }

    public int getHeaderViewType(int section) {
        return VIEW_TYPE_HEADER;
    }

    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int[] location = locate(position);
        if (location[1] == -1) {
            onBindHeaderViewHolder(holder, location[0]);
        } else {
            onBindViewHolder(holder, location[0], location[1], location[2]);
        }
    }

    @Override
    public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }
}
