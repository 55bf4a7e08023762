/*
 * Row holder that finds the view with id container once, when it is created, and exposes it, so
 * binding code does not look it up again on each bind.
 */
package app.deal.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dealstracker.ebay.R;

import kotlin.jvm.internal.Intrinsics;

public final class ContainerViewHolder extends RecyclerView.ViewHolder {
    private final View container;

    public ContainerViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(R.id.container);
        // Throws when the holder is created if the layout has no view with that id.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.container = findViewById;
    }

    public final View getContainer() {
        return this.container;
    }
}
