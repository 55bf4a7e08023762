/*
 * An abstract row holder for the select-filter list. Each subclass fills its own views from a
 * SelectFilterItem in bind.
 */
package app.filter7;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SelectFilterItemViewHolder extends RecyclerView.ViewHolder {
    private SelectFilterItemViewHolder(View view) {
        super(view);
    }

    /**
     * Subclasses reach the private constructor through this one, passing null for the marker,
     * which is unused.
     */
    public SelectFilterItemViewHolder(View view, DefaultConstructorMarker defaultConstructorMarker) {
        this(view);
    }

    public abstract void bind(SelectFilterItem selectFilterItem);
}
