/*
 * Shows subscriptions as cards in a RecyclerView, each with a name, an arc of price progress and a
 * notification icon, and tracks which rows are selected. Binding reads each SubscriptionItem's
 * items, progress and notification settings. Clicks are passed to an ItemActionListener or toggle
 * selection, depending on the selection mode. Selected positions and the ids whose arc has already
 * animated are kept in sets that saveState and restoreState carry through a Bundle, so a recreated
 * adapter keeps both.
 */
package com.dramevik.dealstracker.subscription.list.adapter;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.dramevik.dealstracker.base.statistics.progress.ProgressValues;
import com.dramevik.dealstracker.common.item.Item;
import com.dramevik.dealstracker.common.item.type.PriceItem;
import com.dramevik.dealstracker.common.item.type.TextItem;
import com.dramevik.dealstracker.common.model.Subscription;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.notification.settings.hint.NotificationSettings;
import com.dramevik.dealstracker.subscription.list.model.SubscriptionItem;
import com.dramevik.repository.notification.model.NotificationSettingsModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubscriptionsAdapter extends RecyclerView.Adapter {

    private static final String STATE_SELECTED_ITEMS = "SubscriptionsAdapter.SelectedItems";
    private static final String STATE_ANIMATED_ITEMS = "SubscriptionsAdapter.AnimatedItems";

    /**
     * Holds adapter positions rather than subscription ids, so a selection stays with the row
     * slot, not the subscription, if the list changes.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();
    /**
     * Subscription ids whose arc has already been animated; bindItem adds to it so each id
     * animates once.
     */
    private final Set<Long> animatedIds = new HashSet<>();
    private final List<SubscriptionItem> subscriptions;
    private final ItemActionListener listener;
    private final Resources resources;
    private final String currency;
    private final NotificationSettings notificationSettings;
    private final boolean fitWidth;

    private boolean selectionMode;

    /**
     * Set the first time row 0 is bound, so the notification hint shows once per adapter instance.
     */
    private boolean firstAnimated;

    public SubscriptionsAdapter(List<SubscriptionItem> subscriptions, ItemActionListener listener, Resources resources, String currency, NotificationSettings notificationSettings, boolean fitWidth) {
        this.subscriptions = subscriptions;
        this.listener = listener;
        this.resources = resources;
        this.currency = currency;
        this.notificationSettings = notificationSettings;
        this.fitWidth = fitWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Returns the live set, so a caller that changes it changes the adapter's selection without
     * any view refresh.
     */
    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void saveState(@NonNull final Bundle outBundle) {
        outBundle.putIntegerArrayList(STATE_SELECTED_ITEMS,
                new ArrayList<>(getSelectedPositions()));

        // Ids are wrapped in the Parcelable ItemId because putParcelableArrayList needs Parcelable
        // elements.
        final List<ItemId> items = Stream.collect(animatedIds)
                .b(SubscriptionsAdapter::wrapId)
                .a(com.c.a.b_2.a());
        outBundle.putParcelableArrayList(STATE_ANIMATED_ITEMS,
                new ArrayList<>(items));
    }

    /**
     * Adds to the current sets rather than replacing them, and skips either key when the bundle
     * does not have it.
     */
    public void restoreState(@NonNull final Bundle inputBundle) {
        final List<Integer> selected = inputBundle.getIntegerArrayList(STATE_SELECTED_ITEMS);
        if (selected != null) {
            selectedPositions.addAll(selected);
        }

        final List<ItemId> items = inputBundle.getParcelableArrayList(STATE_ANIMATED_ITEMS);
        if (items != null) {
            Stream.collect(items).a(this::markAnimated);
        }
    }

    private static ItemId wrapId(Long id) {
        return new ItemId(id);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Chooses the layout by fitWidth; the same flag decides in bindItem whether long-press
        // selection is wired.
        View v = layoutInflater.inflate(fitWidth ? R.layout.item_subscription_fit_width : R.layout.item_subscription, parent, false);
        return new ViewHolder(v);
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        SubscriptionItem subscriptionItem = subscriptions.get(position);
        Subscription subscription = subscriptionItem.getSubscription();

        boolean selected = selectedPositions.contains(position);
        // Resource 0 removes the background, which matters because a recycled holder may still
        // carry the selection edge.
        viewHolder.container.setBackgroundResource(
                selected ? R.drawable.card_edge : 0);

        // Item order matters: a later TextItem overwrites the name, and the placeholder branch
        // breaks out of the loop so any later items are skipped.
        for (Item item : subscription.getItems()) {
            if (item instanceof TextItem) {
                TextItem textItem = (TextItem) item;
                viewHolder.name.setText(textItem.getTitle().toUpperCase());
            } else if (item instanceof PriceItem) {
                if (subscriptionItem.isPlaceholder()) {
                    // A placeholder shows a full arc with all three values zeroed and does not set
                    // the price texts.
                    viewHolder.arcProgress.setFirstValue(0);
                    viewHolder.arcProgress.setSecondValue(0);
                    viewHolder.arcProgress.setThirdValue(0);
                    viewHolder.arcProgress.setProgress(100);
                    break;
                }

                PriceItem priceItem = (PriceItem) item;
                // Prices are truncated by intValue before formatting, so a minimum of 19.99 is
                // shown as 19.
                viewHolder.arcProgress.setLeftBottomText(
                        resources.getString(R.string.price_format,
                                priceItem.getMinPrice().intValue(),
                                currency));

                viewHolder.arcProgress.setRightBottomText(
                        resources.getString(R.string.price_format,
                                priceItem.getMaxPrice().intValue(),
                                currency));

                ProgressValues progress = subscriptionItem.getProgress();
                if (progress != null) {
                    viewHolder.arcProgress.setFirstValue(progress.getFirstValue());
                    viewHolder.arcProgress.setSecondValue(progress.getSecondValue());
                    viewHolder.arcProgress.setThirdValue(progress.getThirdValue());

                    // The first bind of a subscription id records it and calls b() on the arc; any
                    // later bind, including after restoreState, sets progress to 100 directly.
                    if (animatedIds.contains(subscription.getId())) {
                        viewHolder.arcProgress.setProgress(100);
                    } else {
                        animatedIds.add(subscription.getId());
                        viewHolder.arcProgress.b();
                    }
                }
            }
        }

        NotificationSettingsModel notificationSettings = subscriptionItem.getNotificationSettings();
        // With no settings the icon shows notifications as on.
        if (notificationSettings != null) {
            viewHolder.notificationView.setImageResource(notificationSettings.isNotificationEnabled() ?
                    R.drawable.ic_notifications_black_24px :
                    R.drawable.ic_notifications_off_black_24px);
        } else {
            viewHolder.notificationView.setImageResource(R.drawable.ic_notifications_black_24px);
        }

        // Long-press selection is wired only for the fitWidth layout; the handler returns true to
        // consume the press.
        if (fitWidth) {
            viewHolder.itemView.setOnLongClickListener(v -> onLongClick(viewHolder, v));
        }

        viewHolder.itemView.setOnClickListener(v -> onMoreClicked(viewHolder, v));

        // In selection mode the icon is greyed out and disabled, so it does not open notification
        // settings.
        viewHolder.notificationView.setEnabled(!selectionMode);
        viewHolder.notificationView.setAlpha(selectionMode ? 0.5f : 1);
        viewHolder.notificationView.setOnClickListener(v -> onItemClicked(viewHolder, v));

        Button moreView = viewHolder.moreView;
        if (moreView != null) {
            // Only layouts with the more button get this label; in selection mode it reads select
            // or deselect from the row's state.
            moreView.setText(selectionMode ? (selected ? R.string.deselect : R.string.select) : R.string.more);
            moreView.setOnClickListener(v -> onSelectLongClick(viewHolder, v));
        }

        // Runs for the first bind of row 0 only, showing the notification hint anchored to that
        // row's icon.
        if (position == 0 && !firstAnimated) {
            firstAnimated = true;
            this.notificationSettings.showHint(viewHolder.notificationView);
        }
    }

    private void onItemClicked(ViewHolder viewHolder, View view) {
        int position = viewHolder.getAdapterPosition();
        // The holder can have no position while a change is pending, so the click is dropped
        // instead of indexing the list with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        listener.onNotificationSettingsClicked(subscriptions.get(position).getSubscription(),
                subscriptions.get(position).getNotificationSettings());
    }

    /**
     * Enters selection only from outside selection mode: it notifies the listener, then selects
     * the pressed row; inside the mode the press is consumed and does nothing.
     */
    final boolean onLongClick(final ViewHolder vh, final View view) {
        int position = vh.getAdapterPosition();
        if (!selectionMode) {
            listener.onSelectionChanged();
            toggleSelection(position);
        }

        return true;
    }

    /**
     * Toggles the row whether or not selection mode is on, notifying the listener first.
     */
    private void onSelectLongClick(final ViewHolder vh, final View view) {
        int position = vh.getAdapterPosition();

        listener.onSelectionChanged();
        toggleSelection(position);
    }

    /**
     * A tap on the row toggles selection in selection mode and otherwise opens the subscription
     * through the listener.
     */
    private void onMoreClicked(final ViewHolder vh, final View view) {
        if (selectionMode) {
            toggleSelection(vh.getAdapterPosition());
        } else {
            int position = vh.getAdapterPosition();
            listener.onSubscriptionClicked(subscriptions.get(position).getSubscription());
        }
    }

    /**
     * Every row's icon and button label depend on the mode, so the whole list is rebound; leaving
     * the mode also forgets all selected rows.
     */
    public void setSelectionMode(final boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!selectionMode) {
            selectedPositions.clear();
        }

        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
        } else {
            // The int is boxed to an Integer, so this removes the position as a value; Set has no
            // remove-by-index.
            selectedPositions.remove(position);
        }

        // Only this row is rebound, refreshing its background edge and button label.
        notifyItemChanged(position);
    }

    private void markAnimated(ItemId itemId) {
        animatedIds.add(itemId.getItemId());
    }

    /**
     * Fields stay package-private because SubscriptionsAdapter$ViewHolder_ViewBinding assigns them
     * directly when ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_sub_text)
        TextView name;

        @BindView(R.id.item_sub_progress)
        ArcProgress arcProgress;

        @BindView(R.id.item_sub_container)
        ViewGroup container;

        @BindView(R.id.item_sub_notification_icon)
        ImageView notificationView;

        /**
         * Null when the inflated layout has no more button.
         */
        @Nullable
        @BindView(R.id.item_sub_more)
        Button moreView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks to the host for opening a subscription, opening its notification settings and
     * reacting to a selection change.
     */
    public interface ItemActionListener {
        void onSubscriptionClicked(Subscription subscription);

        void onNotificationSettingsClicked(Subscription subscription, NotificationSettingsModel notificationSettingsModel);

        void onSelectionChanged();
    }

    /**
     * Parcelable wrapper for one subscription id so animatedIds can be saved in a Bundle; the
     * parcel holds a single long, written and read in the same order.
     */
    static class ItemId implements Parcelable {
        public static final Creator<ItemId> CREATOR = new Creator<ItemId>() {
            public ItemId createFromParcel(Parcel source) {
                return new ItemId(source);
            }

            public ItemId[] newArray(int size) {
                return new ItemId[size];
            }
        };
        private final long itemId;

        public ItemId(long itemId) {
            this.itemId = itemId;
        }

        protected ItemId(Parcel in) {
            this.itemId = in.readLong();
        }

        public long getItemId() {
            return itemId;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.itemId);
        }
    }
}
