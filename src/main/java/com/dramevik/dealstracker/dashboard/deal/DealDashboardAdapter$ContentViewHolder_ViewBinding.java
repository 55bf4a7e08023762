/*
 * Binds the item views of a DealDashboardAdapter.ContentViewHolder from its row view and clears
 * them again on unbind. The constructor assigns each holder field from a lookup by resource id;
 * unbind nulls the same fields and drops the holder reference, so a binding can be released only
 * once.
 */
package com.dramevik.dealstracker.dashboard.deal;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevik.dealstracker.ebay.R;

public class DealDashboardAdapter$ContentViewHolder_ViewBinding<T extends DealDashboardAdapter.ContentViewHolder>
        implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    public DealDashboardAdapter$ContentViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // stateText and name go through Utils.b, the other typed views through Utils.a, and
        // dealShareView, a plain View, through findRequiredView.
        target.stateText = Utils.b(source, R.id.item_deal_state, "field 'stateText'", TextView.class);
        target.name = Utils.b(source, R.id.item_deal_name, "field 'name'", TextView.class);
        target.image = Utils.a(source, R.id.item_deal_image, "field 'image'", ImageView.class);
        target.date = Utils.a(source, R.id.item_deal_date, "field 'date'", TextView.class);
        target.buyItNowPrice = Utils.a(source, R.id.item_deal_price_buy_it_now, "field 'buyItNowPrice'", TextView.class);
        target.buyItNowLabel = Utils.a(source, R.id.item_deal_buy_it_now, "field 'buyItNowLabel'", TextView.class);
        target.bidLabel = Utils.a(source, R.id.item_deal_bids, "field 'bidLabel'", TextView.class);
        target.bidPrice = Utils.a(source, R.id.item_deal_bid_price, "field 'bidPrice'", TextView.class);
        target.progressBar = Utils.a(source, R.id.item_deal_progress, "field 'progressBar'", ProgressBar.class);
        target.dealShareView = Utils.findRequiredView(source, R.id.item_deal_share, "field 'dealShareView'");
    }

    @Override
    public void unbind() {
        T target = this.target;

        // A second unbind fails here instead of touching the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.stateText = null;
        target.name = null;
        target.image = null;
        target.date = null;
        target.buyItNowPrice = null;
        target.buyItNowLabel = null;
        target.bidLabel = null;
        target.bidPrice = null;
        target.progressBar = null;
        target.dealShareView = null;

        // Clearing target last is what makes any later unbind throw.
        this.target = null;
    }
}
