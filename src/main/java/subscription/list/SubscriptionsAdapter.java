/*
 * RecyclerView adapter for one list that mixes deal subscriptions, folders and an optional
 * remote-subscriptions header. Each item's layout resource id serves as its view type, and each
 * view type has its own bind method. Clicks on rows and buttons are forwarded to a
 * SubscriptionActionListener. Two pieces of state outlive rebinding and are saved to a Bundle: the
 * selected adapter positions and the subscription ids whose arc progress has already animated.
 * Edit mode disables and dims most controls and, when switched off, clears the selection.
 */
package subscription.list;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.subscription.list.adapter.viewholder.DealSubscriptionViewHolder;
import com.dramevik.dealstracker.subscription.list.adapter.viewholder.FolderSubscriptionViewHolder;
import com.dramevik.dealstracker.subscription.list.adapter.viewholder.RemoteSubscriptionsViewHolder;

import app.criteria2.RangingCriteria;
import app.deals2.DealSubscription;
import app.subscription2.DealSubscriptionItem;
import app.subscription2.FolderSubscriptionItem;
import app.subscription2.SingletonSubscriptionItem;
import app.subscription2.SubscriptionItem;
import app.tagview.TagCountProvider;

import deal2.CriteriaFinder;

import deals.ui.PriceClusterFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.DealContext;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import locations.LocationProvider;

import app.tooltip.TooltipPresenter;

public class SubscriptionsAdapter extends RecyclerView.Adapter implements TagCountProvider {

    private final SubscriptionActionListener listener;
    /**
     * Bundle keys used by saveState and restoreState. They must match between the two.
     */
    private final static String SAVED_SELECTED_ITEMS = "SubscriptionsAdapter.SelectedItems";
    private final static String SAVED_ANIMATED_ITEMS = "SubscriptionsAdapter.AnimatedItems";
    private final Resources resources;
    /**
     * Holds Integer adapter positions, not ids, so a selection follows list order rather than a
     * particular subscription.
     */
    private final Set selectedItems = new HashSet();
    /**
     * Holds Long subscription ids. A subscription is added when its arc animation first starts, so
     * later binds skip the animation.
     */
    private final Set animatedItems = new HashSet();
    private final View.OnClickListener remoteClickListener;
    /**
     * Kept by reference, not copied. The casts in getSubscriptionItem, getFolderItem and
     * getItemViewType rely on each element being one of the three item types.
     */
    private final List items;
    private final LocationProvider enabledIdsProvider;
    private boolean editMode;
    /**
     * Ensures the tooltip on the first row is shown at most once per adapter. It is not part of
     * the saved state.
     */
    private boolean initialAnimationShown;
    private final TooltipPresenter tooltipPresenter;

    public SubscriptionsAdapter(
        List items,
        SubscriptionActionListener listener,
        View.OnClickListener remoteClickListener,
        Resources resources,
        LocationProvider enabledIdsProvider,
        TooltipPresenter tooltipPresenter
    ) {
        this.items = items;
        this.listener = listener;
        this.remoteClickListener = remoteClickListener;
        this.resources = resources;
        this.enabledIdsProvider = enabledIdsProvider;
        this.tooltipPresenter = tooltipPresenter;
    }

    /**
     * Throws ClassCastException unless the item at this position is a DealSubscriptionItem.
     * Callers use it only from holders of the matching view type.
     */
    private DealSubscriptionItem getSubscriptionItem(int position) {
        return (DealSubscriptionItem) items.get(position);
    }

    private FolderSubscriptionItem getFolderItem(int position) {
        return (FolderSubscriptionItem) items.get(position);
    }

    /**
     * The header counts as present whenever the list contains the singleton instance.
     */
    private boolean hasRemoteHeader() {
        return items.contains(SingletonSubscriptionItem.instance);
    }

    /**
     * Both conditions must hold. For example, an enabled subscription whose location is not among
     * the current locations is still drawn dimmed.
     */
    private boolean isSubscriptionEnabled(DealSubscription subscription) {
        return subscription.isEnabled() &&
            enabledIdsProvider.getCurrentLocations().contains(subscription.getLocation());
    }

    /**
     * Outside edit mode, the listener's selection is cleared first and then this row's selection
     * is toggled. In edit mode the press does nothing. In both cases it returns true, which
     * consumes the long press.
     */
    private boolean onItemLongClick(
        DealSubscriptionViewHolder holder,
        View view
    ) {
        int position = holder.getAdapterPosition();
        if (!editMode) {
            listener.onSelectionCleared();
            toggleSelection(position);
        }

        return true;
    }

    /**
     * The position is read at click time from the holder, so it reflects any moves since the row
     * was bound.
     */
    private void onItemClick(
        DealSubscriptionViewHolder holder,
        View view
    ) {
        boolean isInEditMode = editMode;
        int position = holder.getAdapterPosition();
        if (isInEditMode) {
            toggleSelection(position);
        } else {
            listener.onSubscriptionSettings(getSubscriptionItem(position).getDealSubscription());
        }
    }

    private void onSettingsClick(
        DealSubscriptionViewHolder holder,
        View v
    ) {
        int position = holder.getAdapterPosition();
        // NO_POSITION means the holder no longer maps to an adapter position, for example while it
        // is being removed, so the click is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        listener.onSubscriptionPriceAlert(
            getSubscriptionItem(position).getDealSubscription(),
            getSubscriptionItem(position).getSettingsModel()
        );
    }

    private void onShareClick(
        DealSubscriptionViewHolder holder,
        View v
    ) {
        int position = holder.getAdapterPosition();
        listener.onSubscriptionShare(getSubscriptionItem(position).getDealSubscription());
    }

    private void onEditClick(
        DealSubscriptionViewHolder holder,
        View v
    ) {
        int position = holder.getAdapterPosition();
        listener.onSubscriptionEdit(getSubscriptionItem(position).getDealSubscription());
    }

    private void onFolderClick(
        FolderSubscriptionViewHolder holder,
        View v
    ) {
        // Tapping the folder row passes the folder's name to onFolderNameChanged.
        listener.onFolderNameChanged(getFolderItem(holder.getAdapterPosition()).getName());
    }

    private void onFolderRename(
        FolderSubscriptionViewHolder holder,
        View v
    ) {
        // The rename button passes the folder's subscription ids and name to onFolderCreated.
        FolderSubscriptionItem folderSubscriptionItem = getFolderItem(holder.getAdapterPosition());
        listener.onFolderCreated(folderSubscriptionItem.getSubscriptionIds(), folderSubscriptionItem.getName());
    }

    private void onFolderOpenDealList(
        FolderSubscriptionViewHolder holder,
        View v
    ) {
        // The open-deal-list button passes the folder's subscription ids to onFolderDeleted.
        listener.onFolderDeleted(getFolderItem(holder.getAdapterPosition()).getSubscriptionIds());
    }

    private void markAnimated(AnimatedItemId animatedItemId) {
        // Stores the raw long, which is boxed to Long, so restored ids match the Long ids added
        // during binding.
        animatedItems.add(animatedItemId.getId());
    }

    private static AnimatedItemId wrapAnimatedItemId(Long id) {
        return new AnimatedItemId(id);
    }

    /**
     * Parcelable wrapper that lets the Long ids be stored as a parcelable list in a Bundle. It
     * writes a single long and reads it back in the same order.
     */
    private static class AnimatedItemId implements Parcelable  {
        private final long id;

        public AnimatedItemId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
        }

        protected AnimatedItemId(Parcel in) {
            this.id = in.readLong();
        }

        /**
         * Creator used by the Bundle to rebuild AnimatedItemId instances when restoreState reads
         * the list.
         */
        public static final Parcelable.Creator<AnimatedItemId> CREATOR = new Parcelable.Creator<AnimatedItemId>() {
            @Override
            public AnimatedItemId createFromParcel(Parcel source) {
                return new AnimatedItemId(source);
            }

            @Override
            public AnimatedItemId[] newArray(int size) {
                return new AnimatedItemId[size];
            }
        };
    }

    /**
     * Sends the inverted flag to the listener only. Neither the subscription nor the icon changes
     * here; the icon changes when the row is bound again.
     */
    private void onEnableToggle(DealSubscription subscription, View v) {
        boolean enabled = !subscription.isEnabled();
        listener.onSubscriptionEnabledChanged(subscription, enabled);
    }

    private void bindSubscriptionViewHolder(DealSubscriptionViewHolder holder, int position) {
        DealSubscriptionItem subscriptionItem = getSubscriptionItem(position);
        DealSubscription subscription = subscriptionItem.getDealSubscription();
        // Selection is looked up by position, the same key that toggleSelection stores.
        boolean selected = selectedItems.contains(position);

        // Passing 0 removes the background, so a recycled holder does not keep a previous row's
        // highlight.
        holder.container.setBackgroundResource(selected ? R.drawable.card_edge : 0);

        bindName(holder, subscriptionItem);
        bindArcProgress(holder, subscriptionItem);
        DealContext dealContext = subscriptionItem.getSettingsModel();

        // Listeners are set again on every bind. They read the position from the holder when
        // clicked, so a recycled holder acts on its current row.
        holder.itemView.setOnLongClickListener(v -> SubscriptionsAdapter.this.onItemLongClick(holder, v));

        holder.itemView.setOnClickListener(v -> SubscriptionsAdapter.this.onItemClick(holder, v));

        // These four buttons are disabled and dimmed in edit mode, following the editMode field.
        setViewEnabled(holder.settingsView);
        setViewEnabled(holder.shareView);
        setViewEnabled(holder.editView);
        setViewEnabled(holder.enableView);
        // Name and arc dimming follow isSubscriptionEnabled, not edit mode.
        setViewAlpha(holder.name, isSubscriptionEnabled(subscription));
        setViewAlpha(holder.arcProgress, isSubscriptionEnabled(subscription));

        holder.settingsView.setOnClickListener(v -> SubscriptionsAdapter.this.onSettingsClick(holder, v));

        holder.shareView.setOnClickListener(v -> SubscriptionsAdapter.this.onShareClick(holder, v));

        holder.editView.setOnClickListener(v -> SubscriptionsAdapter.this.onEditClick(holder, v));

        bindEnableView(holder, subscription);
        bindLocation(holder, subscription);

        // Shown only for position 0 and only once; later binds of the first row skip it.
        if (position == 0 && !initialAnimationShown) {
            initialAnimationShown = true;
            tooltipPresenter.show(holder.settingsView);
        }
    }

    private void bindFolderViewHolder(FolderSubscriptionViewHolder holder, FolderSubscriptionItem item) {
        holder.name.setText(item.getName());
        // The subscription count is the number of ids in the folder. For example, three ids give
        // the subscriptions_count string formatted with 3.
        holder.subscriptionsCount.setText(
            holder.dealsCount.getResources().getString(
                R.string.subscriptions_count,
                item.getSubscriptionIds().size()
            )
        );
        holder.dealsCount.setText(
            holder.dealsCount.getResources().getString(
                R.string.items_count,
                item.getDealsCount()
            )
        );

        holder.itemView.setOnClickListener(v -> SubscriptionsAdapter.this.onFolderClick(holder, v));

        holder.rename.setOnClickListener(v -> SubscriptionsAdapter.this.onFolderRename(holder, v));

        holder.openDealList.setOnClickListener(v -> SubscriptionsAdapter.this.onFolderOpenDealList(holder, v));

        // In edit mode the folder row and its buttons are disabled and dimmed, so folders cannot
        // be opened during selection.
        setFolderEnabled(holder, !editMode);
        setViewAlpha(holder.itemView, !editMode);
    }

    private void bindRemoteHeaderViewHolder(RemoteSubscriptionsViewHolder holder) {
        // In edit mode the header is dimmed to 0.6 alpha but keeps its click listener.
        holder.itemView.setAlpha(editMode ? 0.6f : 1.0f);
        holder.itemView.setOnClickListener(remoteClickListener);
    }

    private void setFolderEnabled(
        FolderSubscriptionViewHolder holder,
        boolean value
    ) {
        holder.itemView.setEnabled(value);
        holder.openDealList.setEnabled(value);
        holder.rename.setEnabled(value);
    }

    private void bindArcProgress(DealSubscriptionViewHolder holder, DealSubscriptionItem item) {
        // Cleared offers show an empty arc at full progress with no animation. Their id is not
        // added to animatedItems.
        if (item.getOffersCleared()) {
            holder.arcProgress.setFirstValue(0);
            holder.arcProgress.setSecondValue(0);
            holder.arcProgress.setThirdValue(0);
            holder.arcProgress.setProgress(100);
        } else {
            DealSubscription subscription = item.getDealSubscription();
            // Without a price criterion, both bottom labels are blank and the first arc value is
            // the item count, cast from long to int.
            RangingCriteria criteria = CriteriaFinder.findPrice(subscription.getCriteria());
            if (criteria == null) {
                holder.arcProgress.setLeftBottomText("");
                holder.arcProgress.setRightBottomText("");
                holder.arcProgress.setFirstValue((int) item.getItemsCount());
                holder.arcProgress.setSecondValue(0);
                holder.arcProgress.setThirdValue(0);
            } else {
                // Both labels use the item's currency code with price_format, one for the range's
                // lower bound and one for its upper bound.
                String currencyCode = item.getCurrency();
                holder.arcProgress.setLeftBottomText(
                    resources.getString(
                        R.string.price_format,
                        criteria.getFrom(),
                        currencyCode
                    )
                );
                holder.arcProgress.setRightBottomText(
                    resources.getString(
                        R.string.price_format,
                        criteria.getTo(),
                        currencyCode
                    )
                );

                PriceClusterFactory.PriceClusters priceRangeItems = item.getPriceRangeItems();
                // Arc values map first to mid, second to high and third to low. When the clusters
                // are null, these setters are not called.
                if (priceRangeItems != null) {
                    holder.arcProgress.setFirstValue(priceRangeItems.getMid());
                    holder.arcProgress.setSecondValue(priceRangeItems.getHigh());
                    holder.arcProgress.setThirdValue(priceRangeItems.getLow());
                }
            }

            // Each subscription animates its progress only the first time it is bound
            if (animatedItems.contains(subscription.getId())) {
                holder.arcProgress.setProgress(100);
            } else {
                // The id is recorded before the animation starts, so when the row is bound again
                // after scrolling it jumps straight to 100.
                animatedItems.add(subscription.getId());
                holder.arcProgress.startAnimation();
            }
        }
    }

    private void setViewEnabled(View view) {
        // Disabled in edit mode and enabled otherwise, with alpha 0.6 or 1 to match.
        view.setEnabled(!editMode);
        view.setAlpha(!editMode ? 1f : 0.6f);
    }

    private void bindEnableView(
        DealSubscriptionViewHolder holder,
        DealSubscription subscription
    ) {
        boolean enabled = subscription.isEnabled();
        setEnableIcon(holder, enabled);

        holder.enableView.setOnClickListener(v -> SubscriptionsAdapter.this.onEnableToggle(subscription, v));
    }

    private void setEnableIcon(DealSubscriptionViewHolder holder, boolean enabled) {
        // The icon reflects the subscription's own enabled flag only, not its location.
        holder.enableView.setImageResource(
            enabled ?
                R.drawable.ic_sync_24px :
                R.drawable.ic_sync_disabled_24px
        );
    }

    private void bindLocation(DealSubscriptionViewHolder holder, DealSubscription subscription) {
        holder.itemLocation.setText(subscription.getLocation().getValue());
    }

    private void bindName(DealSubscriptionViewHolder holder, DealSubscriptionItem subscription) {
        String itemName = CriteriaFinder.findItemName(subscription.getDealSubscription().getCriteria());
        holder.name.setText(itemName);
    }

    private void setViewAlpha(View view, boolean enabled) {
        view.setAlpha(enabled ? 1f : 0.6f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout resource id, so it is inflated directly. It is attached to the
        // parent only when RecyclerView adds the holder.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_subscription) {
            return new DealSubscriptionViewHolder(inflate);
        } else if (viewType == R.layout.item_folder) {
            return new FolderSubscriptionViewHolder(inflate);
        } else if (viewType == R.layout.item_remote_subscriptions_header) {
            RemoteSubscriptionsViewHolder holder = new RemoteSubscriptionsViewHolder(inflate);
            final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid the header spans every column. With any other layout manager the
            // params are left unchanged.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                final StaggeredGridLayoutManager.LayoutParams sglp
                    = (StaggeredGridLayoutManager.LayoutParams) lp;
                sglp.setFullSpan(true);
                holder.itemView.setLayoutParams(sglp);
            }
            return holder;
        } else {
            // Only the three layouts returned by getItemViewType are accepted.
            throw new IllegalArgumentException("ViewType " + viewType + " is not supported");
        }
    }

    public Set getSelectedItems() {
        // Returns the live set, so callers see later changes and any change they make alters the
        // adapter's selection.
        return selectedItems;
    }

    @Override
    public int getCount() {
        // Count for TagCountProvider: 1 when the remote header is in the list, otherwise 0.
        return hasRemoteHeader() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item type maps to the layout that onCreateViewHolder inflates. Any other type
        // throws.
        SubscriptionItem subscriptionItem = (SubscriptionItem) items.get(position);
        if (subscriptionItem instanceof DealSubscriptionItem) {
            return R.layout.item_subscription;
        } else if (subscriptionItem instanceof FolderSubscriptionItem) {
            return R.layout.item_folder;
        } else if (subscriptionItem instanceof SingletonSubscriptionItem) {
            return R.layout.item_remote_subscriptions_header;
        } else {
            throw new IllegalArgumentException("Item " + subscriptionItem + " is not supported");
        }
    }

    /**
     * Restored entries are added to the existing sets, not used to replace them. Positions come
     * back as saved, so they assume the same item order.
     */
    public void restoreState(Bundle bundle) {
        final ArrayList selectedItems = bundle.getIntegerArrayList(SAVED_SELECTED_ITEMS);
        if (selectedItems != null) {
            this.selectedItems.addAll(selectedItems);
        }

        final ArrayList animatedItems = bundle.getParcelableArrayList(SAVED_ANIMATED_ITEMS);
        if (animatedItems != null) {
            // Each AnimatedItemId is unwrapped back to its long id through markAnimated.
            Stream
                .of(animatedItems)
                .forEach(it -> markAnimated((AnimatedItemId) it));
        }
    }

    public void saveState(Bundle outState) {
        // Copies the selected positions into an Integer list so the Bundle holds a snapshot.
        final ArrayList<Integer> selectedItemsIds = new ArrayList<>(getSelectedItems());
        outState.putIntegerArrayList(SAVED_SELECTED_ITEMS, selectedItemsIds);
        // Each Long id is wrapped as an AnimatedItemId, because a Bundle stores parcelable lists
        // but not Long lists.
        final List animatedItemIds = (List) Stream
            .of(animatedItems)
            .map(it -> wrapAnimatedItemId((Long) it))
            .collect(Collectors.toList());
        outState.putParcelableArrayList(SAVED_ANIMATED_ITEMS, new ArrayList(animatedItemIds));
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Leaving edit mode drops every selection. Entering it keeps the current one, such as the
        // row a long press has just selected.
        if (!editMode) {
            selectedItems.clear();
        }
        // Rebinds every row, so the enabled state and alpha of all controls follow the new mode.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DealSubscriptionViewHolder){
            bindSubscriptionViewHolder(
                (DealSubscriptionViewHolder) holder,
                position
            );
        } else if (holder instanceof FolderSubscriptionViewHolder) {
            bindFolderViewHolder(
                (FolderSubscriptionViewHolder) holder,
                getFolderItem(position)
            );
        } else if (holder instanceof RemoteSubscriptionsViewHolder) {
            bindRemoteHeaderViewHolder((RemoteSubscriptionsViewHolder) holder);
        }
    }

    public void toggleSelection(int position) {
        // A second toggle of the same position removes it. notifyItemChanged rebinds only that
        // row, which redraws its highlight.
        if (!selectedItems.contains(position)) {
            selectedItems.add(position);
        } else {
            selectedItems.remove((Integer) position);
        }

        notifyItemChanged(position);
    }

    /**
     * Callbacks for item actions, each named for the action it runs.
     */
    public interface SubscriptionActionListener {
        void onFolderNameChanged(String folderName);
        void onSelectionCleared();
        /**
         * Called from a folder's rename button with the folder's ids and name.
         */
        void onFolderCreated(List ids, String name);
        void onSubscriptionPriceAlert(DealSubscription subscription, DealContext settings);
        /**
         * Called from a folder's open-deal-list button with the folder's ids.
         */
        void onFolderDeleted(List ids);
        void onSubscriptionShare(DealSubscription subscription);
        void onSubscriptionEdit(DealSubscription subscription);
        void onSubscriptionSettings(DealSubscription subscription);
        /**
         * Receives the inverse of the subscription's current enabled flag.
         */
        void onSubscriptionEnabledChanged(
            DealSubscription subscription,
            boolean enabled
        );
    }
}
