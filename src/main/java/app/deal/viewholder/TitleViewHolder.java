/*
 * Row holder that finds its title and customize text views once, when it is created, and exposes
 * them to the binding code. Either lookup throws at construction if the layout lacks that id, and
 * a view at either id that is not a TextView fails the cast.
 */
package app.deal.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dealstracker.ebay.R;

import kotlin.jvm.internal.Intrinsics;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    private final TextView title;
    private final TextView customize;

    public TitleViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.title = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.customize);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.customize = (TextView) findViewById2;
    }

    public final TextView getCustomize() {
        return this.customize;
    }

    public final TextView getTitle() {
        return this.title;
    }
}
