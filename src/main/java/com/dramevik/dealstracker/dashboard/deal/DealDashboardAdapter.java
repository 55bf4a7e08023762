/*
 * RecyclerView adapter that shows Deal objects as dashboard rows. onCreateViewHolder inflates
 * item_deal_dashboard into a ContentViewHolder bound by Butter Knife; onBindViewHolder fills the
 * row from its deal: title and end date, red highlights for fields flagged in an UPDATED deal, an
 * image loaded through Glide, price blocks chosen by deal type, and a state badge. Row and share
 * clicks go to the OnDealClickListener with the deal read from the list at click time.
 */
package com.dramevik.dealstracker.dashboard.deal;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dramevik.dealstracker.common.filter.DealHighlightFilter;
import com.dramevik.dealstracker.common.model.Deal;
import com.dramevik.dealstracker.common.model.DealField;
import com.dramevik.dealstracker.common.model.DealState;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.matcher.DealMatcher;

import java.text.SimpleDateFormat;
import java.util.List;

public class DealDashboardAdapter extends RecyclerView.Adapter<DealDashboardAdapter.ContentViewHolder> {
    /**
     * Held by reference and read on every bind and click, so changes to the list show up on the
     * next bind; getItemCount returns its size.
     */
    private final List<Deal> deals;
    private final String currencyFormat;
    private final OnDealClickListener listener;
    private final Resources resources;
    /**
     * Built once from the constructor's pattern with the default locale and reused for every row's
     * end time.
     */
    private final SimpleDateFormat dateFormat;
    private final DealHighlightFilter highlightFilter;

    public DealDashboardAdapter(List<Deal> deals, String currencyFormat, String dateFormat, OnDealClickListener listener, Resources resources, DealHighlightFilter highlightFilter) {
        this.deals = deals;
        this.currencyFormat = currencyFormat;
        this.listener = listener;
        this.resources = resources;
        this.dateFormat = new SimpleDateFormat(dateFormat);
        this.highlightFilter = highlightFilter;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        bindDeal(holder, position);
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    public ContentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal_dashboard, parent, false);
        return new ContentViewHolder(view);
    }

    public void bindDeal(ContentViewHolder holder, int position) {
        Deal deal = deals.get(holder.e());

        // Rows are recycled, so each property set here gets a value on both branches (red or
        // default color, visible or hidden) to overwrite what the previous deal left behind.
        holder.name.setText(deal.getTitle());

        holder.progressBar.setVisibility(View.VISIBLE);
        holder.date.setText(resources.getString(R.string.date_end, dateFormat.format(deal.getEndTime())));
        // A view turns red only when the state is UPDATED and getUpdatedFields contains its field;
        // e.g. an UPDATED deal flagging only BID_PRICE reddens just bidPrice. bidLabel follows
        // BID_COUNT and falls back to the secondary text color.
        holder.name.setTextColor(deal.getState() == DealState.UPDATED
                && deal.getUpdatedFields().contains(DealField.TITLE) ? resources.getColor(R.color.colorRed) : resources.getColor(R.color.colorPrimaryText));
        holder.date.setBackgroundColor(deal.getState() == DealState.UPDATED
                && deal.getUpdatedFields().contains(DealField.END_TIME) ? resources.getColor(R.color.opaque_red_background) : resources.getColor(R.color.opaque_background));
        holder.bidPrice.setTextColor(deal.getState() == DealState.UPDATED
                && deal.getUpdatedFields().contains(DealField.BID_PRICE) ? resources.getColor(R.color.colorRed) : resources.getColor(R.color.colorPrimaryText));
        holder.buyItNowPrice.setTextColor(deal.getState() == DealState.UPDATED
                && deal.getUpdatedFields().contains(DealField.BUY_IT_NOW_PRICE) ? resources.getColor(R.color.colorRed) : resources.getColor(R.color.colorPrimaryText));
        holder.bidLabel.setTextColor(deal.getState() == DealState.UPDATED
                && deal.getUpdatedFields().contains(DealField.BID_COUNT) ? resources.getColor(R.color.colorRed) : resources.getColor(R.color.colorSecondaryText));

        // The spinner is shown before each image request and hidden only in onResourceReady.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.b(holder.image.getContext())
                .a(deal.getImageUrl())
                .a(DiskCacheStrategy.ALL)
                .a(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                     Target<GlideDrawable> target,
                                     boolean isFromMemoryCache,
                                     boolean isFirstResource) {
                        // On success the spinner is hidden and the image fades from alpha 0 to 1
                        // over 500 ms; returning false lets Glide place the drawable in the
                        // ImageView itself.
                        holder.progressBar.setVisibility(View.GONE);
                        holder.image.setAlpha(0f);
                        holder.image.animate().setDuration(500).alpha(1f).start();
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model,
                                     Target<GlideDrawable> target,
                                     boolean isFirstResource) {
                        // Returning false leaves failures to Glide's own handling; nothing here
                        // hides the spinner on this path.
                        return false;
                    }
                })
                .a()
                .c()
                .a(holder.image);

        // Listeners are reassigned on every bind and capture the holder, not the deal, so each
        // click looks up the deal by holder.e() when it happens.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        holder.dealShareView.setOnClickListener(v -> onShareClick(holder, v));

        // AUCTION hides buy-it-now with INVISIBLE, keeping its space, and shows bids; BUY_IT_NOW
        // does the reverse; AUCTION_AND_BUY_IT_NOW shows both; CLASSIFIED_AD removes both blocks;
        // any other type leaves the price views as they were.
        switch (deal.getType()) {
            case AUCTION:
                setBuyItNowVisibility(holder, View.INVISIBLE);
                bindBidInfo(holder, deal);
                break;
            case BUY_IT_NOW:
                setBidVisibility(holder, View.INVISIBLE);
                bindBuyItNowPrice(holder, deal);
                break;
            case AUCTION_AND_BUY_IT_NOW:
                bindBidInfo(holder, deal);
                bindBuyItNowPrice(holder, deal);
                break;
            case CLASSIFIED_AD:
                bindClassifiedAd(holder);
                break;
            default:
                break;
        }

        // The badge background is red whenever DealMatcher.matches returns true for
        // highlightFilter, independent of the state text set below.
        holder.stateText.setBackgroundColor(resources.getColor(DealMatcher.matches(deal, highlightFilter) ? R.color.colorRed : R.color.opaque_background));

        // ENDED, ENDING_SOON, NEW and UPDATED each show the badge with their own label; any other
        // state hides it with GONE.
        switch (deal.getState()) {
            case ENDED:
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(R.string.state_ended);
                break;
            case ENDING_SOON:
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(R.string.state_ending);
                break;
            case NEW:
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(R.string.state_new);
                break;
            case UPDATED:
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(R.string.state_updated);
                break;
            default:
                holder.stateText.setVisibility(View.GONE);
                break;
        }
    }

    private void bindClassifiedAd(ContentViewHolder holder) {
        // Both price blocks become GONE so they take no space, then buyItNowLabel alone is shown
        // again to carry the classified-ad text.
        this.setBuyItNowVisibility(holder, View.GONE);
        this.setBidVisibility(holder, View.GONE);
        holder.buyItNowLabel.setVisibility(View.VISIBLE);
        holder.buyItNowLabel.setText(R.string.classified_ad);
    }

    private void setBidVisibility(ContentViewHolder holder, int visibility) {
        holder.bidLabel.setVisibility(visibility);
        holder.bidPrice.setVisibility(visibility);
    }

    private void bindBidInfo(ContentViewHolder holder, Deal deal) {
        this.setBidVisibility(holder, View.VISIBLE);
        // Zero bids gets its own string; any other count goes through the bid_count plurals with
        // the count as both quantity and format argument, e.g. 3 picks the form for 3 and fills in
        // 3.
        holder.bidLabel.setText(deal.getBidCount() == 0 ? holder.bidLabel.getContext().getResources().getString(R.string.bid_count_zero)
                : holder.bidLabel.getContext().getResources().getQuantityString(R.plurals.bid_count, deal.getBidCount(), deal.getBidCount()));
        // The price is cast to int before formatting, so 12.99 shows as 12; currencyFormat is the
        // second format argument.
        holder.bidPrice.setText(holder.bidPrice.getContext().getResources().getString(R.string.price_format,
                (int) deal.getBidPrice(),
                this.currencyFormat));
    }

    private void setBuyItNowVisibility(ContentViewHolder holder, int visibility) {
        holder.buyItNowPrice.setVisibility(visibility);
        holder.buyItNowLabel.setVisibility(visibility);
    }

    private void bindBuyItNowPrice(ContentViewHolder holder, Deal deal) {
        this.setBuyItNowVisibility(holder, View.VISIBLE);
        // Restores the layout's own label text, since bindClassifiedAd may have overwritten it on
        // a recycled row.
        holder.buyItNowLabel.setText(holder.buyItNowLabelText);
        holder.buyItNowPrice.setText(holder.buyItNowPrice.getContext().getResources().getString(R.string.price_format,
                (int) deal.getBuyItNowPrice(),
                this.currencyFormat));
    }

    private void onShareClick(ContentViewHolder holder, View v) {
        listener.onDealShare(deals.get(holder.e()));
    }

    private void onItemClick(ContentViewHolder holder, View v) {
        listener.onDealClick(deals.get(holder.e()));
    }

    /**
     * Both callbacks receive the deal found at the holder's index when the click happens.
     */
    public interface OnDealClickListener {
        void onDealClick(Deal deal);

        void onDealShare(Deal deal);
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields through
     * DealDashboardAdapter$ContentViewHolder_ViewBinding.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_deal_state)
        TextView stateText;
        @BindView(R.id.item_deal_name)
        TextView name;
        @BindView(R.id.item_deal_image)
        ImageView image;
        @BindView(R.id.item_deal_date)
        TextView date;
        @BindView(R.id.item_deal_price_buy_it_now)
        TextView buyItNowPrice;
        @BindView(R.id.item_deal_buy_it_now)
        TextView buyItNowLabel;
        @BindView(R.id.item_deal_bids)
        TextView bidLabel;
        @BindView(R.id.item_deal_bid_price)
        TextView bidPrice;
        @BindView(R.id.item_deal_progress)
        ProgressBar progressBar;
        @BindView(R.id.item_deal_share)
        View dealShareView;
        /**
         * The label text from the inflated layout, captured once after binding so
         * bindBuyItNowPrice can undo the classified-ad text.
         */
        CharSequence buyItNowLabelText;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            buyItNowLabelText = buyItNowLabel.getText();
        }
    }
}
