/*
 * Holds the views of one deal card, looked up once when the holder is created so that each rebind
 * reuses them, and exposes most of them through getters for the adapter to fill. The menu and
 * availability views have no getters: they are reached only through bindMenuActions and
 * bindDeleteAction, which set their click listeners. The countdown task is only stored here;
 * setCountdownTask overwrites it without unregistering anything, so whoever registered the old
 * task has to remove it before storing a new one.
 */
package com.dramevik.dealstracker.deal.list.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dealstracker.ebay.R;

import app.deal.item.DealOfferItem;
import app.deals2.DealOffer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The views of one deal card (item_deal_full). The countdown task is the ticking listener the
 * adapter registered for this card, kept here so it can be removed when the card is rebound.
 */
public class DealOfferViewHolder extends RecyclerView.ViewHolder {

    private final View contentView;
    private final ImageView thumbnailView;
    private final ProgressBar thumbnailProgressView;
    private final TextView titleView;
    private final TextView stateView;
    private final TextView priceView;
    private final TextView bidCountView;
    private final TextView buyItNowPriceView;
    private final TextView buyItNowLabelView;
    private final TextView endTimeView;
    private final TextView startDateView;
    private final TextView shippingView;
    private final ImageView watchView;
    private final ImageView favoriteView;
    private final ImageView menuView;
    private final ImageView availabilityView;
    private Runnable countdownTask;

    /**
     * @param dashboardCard true for a card in the dashboard grid, false for one in a deal list;
     *                      both show the same card
     */
    public DealOfferViewHolder(View itemView, boolean dashboardCard) {
        super(itemView);
        // Each lookup runs against the inflated item view; an id missing from the layout leaves
        // its field null, and the matching getter then returns null.
        contentView = itemView.findViewById(R.id.deal_content);
        thumbnailView = itemView.findViewById(R.id.deal_thumbnail);
        thumbnailProgressView = itemView.findViewById(R.id.deal_thumbnail_progress);
        titleView = itemView.findViewById(R.id.deal_title);
        stateView = itemView.findViewById(R.id.deal_state);
        priceView = itemView.findViewById(R.id.deal_price);
        bidCountView = itemView.findViewById(R.id.deal_bid_count);
        buyItNowPriceView = itemView.findViewById(R.id.deal_buy_it_now_price);
        buyItNowLabelView = itemView.findViewById(R.id.deal_buy_it_now_label);
        endTimeView = itemView.findViewById(R.id.deal_end_time);
        startDateView = itemView.findViewById(R.id.deal_start_date);
        shippingView = itemView.findViewById(R.id.deal_shipping);
        watchView = itemView.findViewById(R.id.deal_watch);
        favoriteView = itemView.findViewById(R.id.deal_favorite);
        menuView = itemView.findViewById(R.id.deal_menu);
        availabilityView = itemView.findViewById(R.id.deal_availability);
    }

    public View getContentView() { return contentView; }
    public ImageView getThumbnailView() { return thumbnailView; }
    public ProgressBar getThumbnailProgressView() { return thumbnailProgressView; }
    public TextView getTitleView() { return titleView; }
    public TextView getStateView() { return stateView; }
    public TextView getPriceView() { return priceView; }
    public TextView getBidCountView() { return bidCountView; }
    public TextView getBuyItNowPriceView() { return buyItNowPriceView; }
    public TextView getBuyItNowLabelView() { return buyItNowLabelView; }
    public TextView getEndTimeView() { return endTimeView; }
    public TextView getStartDateView() { return startDateView; }
    public TextView getShippingView() { return shippingView; }
    public ImageView getWatchView() { return watchView; }
    public ImageView getFavoriteView() { return favoriteView; }

    /**
     * Returns the task last stored with setCountdownTask, or null before the first one.
     */
    public Runnable getCountdownTask() {
        return countdownTask;
    }

    /**
     * Replaces the stored reference only; the previous task stays registered wherever it was, so
     * it has to be taken out first using the value from getCountdownTask.
     */
    public void setCountdownTask(Runnable countdownTask) {
        this.countdownTask = countdownTask;
    }

    /**
     * The card's menu: price history, share, edit subscription and show subscription, each handed
     * the card's item.
     */
    public void bindMenuActions(DealOfferItem item, Function1 onPriceHistory, Function1 onShare,
                                Function1 onEditSubscription, Function1 onShowSubscription) {
        // Setting the listener on every bind replaces the one from the previous bind, so a
        // recycled card's menu acts on the item bound last. The popup is built anew on each tap.
        menuView.setOnClickListener(view -> {
            PopupMenu menu = new PopupMenu(view.getContext(), view);
            menu.inflate(R.menu.menu_deal_item);
            // Returning true marks the tap as handled; an id outside the four actions falls
            // through to false and the menu treats it as unhandled.
            menu.setOnMenuItemClickListener(menuItem -> {
                int id = menuItem.getItemId();
                if (id == R.id.deal_action_price_history) {
                    onPriceHistory.invoke(item);
                } else if (id == R.id.deal_action_share) {
                    onShare.invoke(item);
                } else if (id == R.id.deal_action_edit_subscription) {
                    onEditSubscription.invoke(item);
                } else if (id == R.id.deal_action_show_subscription) {
                    onShowSubscription.invoke(item);
                } else {
                    return false;
                }
                return true;
            });
            menu.show();
        });
    }

    /**
     * The availability marker: shown only for a deal that is no longer available, and a tap on it
     * runs onClick.
     */
    public void bindDeleteAction(DealOffer offer, Function0 onClick) {
        // A getAvailable of true hides the marker with GONE, which also takes it out of the
        // layout; false shows it.
        availabilityView.setVisibility(offer.getAvailable() ? View.GONE : View.VISIBLE);
        // The listener is set even when the marker is hidden; a GONE view gets no taps, so onClick
        // runs only for an unavailable deal.
        availabilityView.setOnClickListener(view -> onClick.invoke());
    }
}
