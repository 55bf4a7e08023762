/*
 * Binds a mutable list of deal items to DealOfferViewHolder rows and routes row gestures and menu
 * actions to a DealClickListener. onBindViewHolder fills in the title, the thumbnail, the price
 * views for the listing type, the state label, the menu and delete actions, shipping, the start
 * date and a live countdown. The countdown runs on the shared ticking timer, with one refresh task
 * stored per holder and replaced on each rebind. Watch and favourite clicks pass muteListener to
 * the listener as the reply callback; it swaps an updated item into the list and reports the
 * change through notifyItemChanged. notifyItemChanged must be set before any reply arrives,
 * because reading it while unset throws.
 */
package app.deal.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dramevik.dealstracker.deal.list.adapter.viewholder.DealOfferViewHolder;
import com.dramevik.dealstracker.ebay.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.countdown.TickingCountDownTimer;
import app.countdown2.TimeLeftCalculator;
import app.deal.item.DealOfferItem;
import app.deals2.DealOffer;
import app.deals2.DealStatus;
import app.dealview.DealStyleResolver;
import app.dealview.DealViewBinder;
import app.image.DealImageUrlResolver;
import app.timeleft.TimeLeft;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DealListAdapter2 {
    /**
     * Used only when at least one whole day remains; shorter spans show hours, minutes and seconds
     * instead.
     */
    private final DateFormat endDateFormat;
    /**
     * Supplies the color resource for the state label background of each row.
     */
    private final DealStyleResolver dealHighlighter;
    /**
     * Shared timer whose listeners run on every tick; bindCountdown adds and removes one refresh
     * task per holder.
     */
    private final TickingCountDownTimer infiniteCountdown;

    /**
     * Receives the position to refresh after muteListener replaces an item; it has no initial
     * value and is set through setNotifyItemChanged.
     */
    public Function1 notifyItemChanged;

    /**
     * The same list instance the constructor received; muteListener replaces entries in it in
     * place, so the caller's list changes too.
     */
    private final List items;
    private final DealClickListener dealClickListener;
    private final DateFormat startDateFormat;
    /**
     * Read on every bind and expected to return a Boolean; false hides the shipping line on every
     * row.
     */
    private final Function0 shippingPriceVisible;
    private final DealImageUrlResolver thumbnailProvider;
    private final TimeLeftCalculator dealOfferEndCalculator;
    /**
     * One reply callback shared by all rows for watch and favourite toggles, built once in the
     * constructor.
     */
    private final Function1 muteListener;

    /**
     * Callbacks the adapter raises for row gestures and menu actions; click, long-press,
     * favourite, watch and delete pass the DealOfferItem captured when the row was bound.
     */
    public interface DealClickListener {
        public void onDealClicked(DealOfferItem item);
        /**
         * makeFavorite is the requested new state, and onToggleFavoriteReply is muteListener,
         * which takes the updated item.
         */
        public void onFavoriteChanged(DealOfferItem item, boolean makeFavorite, Function1 onToggleFavoriteReply);
        public void onWatchClicked(DealOfferItem item, Function1 onToggleWatchReply);
        public void onDealLongPress(DealOfferItem item);
        public void onDealDelete(DealOfferItem item);
        public void onDealTrack(DealOfferItem item);
        public void onDealPin(DealOfferItem item);
        public void onDealDetails(DealOfferItem item);
        public void onDealOpenLink(DealOfferItem item);
    }

    /**
     * Only null-checks and stores its arguments and builds muteListener; it binds nothing, and
     * notifyItemChanged stays unset.
     */
    public DealListAdapter2(List itemList, DealImageUrlResolver thumbnailProvider, TickingCountDownTimer infiniteCountdown,
            TimeLeftCalculator dealOfferEndCalculator, DateFormat startDateFormat, DateFormat endDateFormat,
                            DealClickListener dealClickListener,
                            DealStyleResolver dealHighlighter, Function0 shippingPriceVisible) {

        Intrinsics.checkNotNullParameter(itemList, "itemList");
        Intrinsics.checkNotNullParameter(thumbnailProvider, "thumbnailProvider");
        Intrinsics.checkNotNullParameter(infiniteCountdown, "infiniteCountdown");
        Intrinsics.checkNotNullParameter(dealOfferEndCalculator, "dealOfferEndCalculator");
        Intrinsics.checkNotNullParameter(startDateFormat, "startDateFormat");
        Intrinsics.checkNotNullParameter(endDateFormat, "endDateFormat");
        Intrinsics.checkNotNullParameter(dealClickListener, "dealClickListener");
        Intrinsics.checkNotNullParameter(dealHighlighter, "dealHighlighter");
        Intrinsics.checkNotNullParameter(shippingPriceVisible, "shippingPriceVisible");

        this.items = itemList;
        this.thumbnailProvider = thumbnailProvider;
        this.infiniteCountdown = infiniteCountdown;
        this.dealOfferEndCalculator = dealOfferEndCalculator;
        this.startDateFormat = startDateFormat;
        this.endDateFormat = endDateFormat;
        this.dealClickListener = dealClickListener;
        this.dealHighlighter = dealHighlighter;
        this.shippingPriceVisible = shippingPriceVisible;

        // Replaces the first list entry that refers to the same deal as the muted item
        this.muteListener = new Function1() {
            public final void handle(DealOfferItem mutedItem) {
                Intrinsics.checkNotNullParameter(mutedItem, "mutedItem");
                // A match needs both the same listing id and the same subscription. Only the first match is
                // replaced, and later duplicates stay as they are.
                Iterator iterator = CollectionsKt.withIndex((Iterable) getItems()).iterator();
                Object indexedItem;
                DealOfferItem dealOfferItem;
                do {
                    if (!iterator.hasNext()) {
                        indexedItem = null;
                        break;
                    }
                    indexedItem = iterator.next();
                    dealOfferItem = (DealOfferItem) ((IndexedValue) indexedItem).getValue();
                } while (!Intrinsics.areEqual(dealOfferItem.getDealOffer().getId(), mutedItem.getDealOffer().getId()) || dealOfferItem.getDealOffer().getSubscriptionId() != mutedItem.getDealOffer().getSubscriptionId());
                IndexedValue indexed = (IndexedValue) indexedItem;
                // With no match, the list is left untouched and no notification is sent.
                if (indexed != null) {
                    DealListAdapter2 adapter = DealListAdapter2.this;
                    int i = indexed.getIndex();

                    // Removing and then inserting at the same index keeps the list size and every
                    // other entry's position; for example, a match at index 2 is replaced at index
                    // 2.
                    adapter.getItems().remove(i);
                    adapter.getItems().add(i, mutedItem);

                    // The reported position is one greater than the list index, so a replacement
                    // at index 2 is reported as 3.
                    adapter.getNotifyItemChanged().invoke(i+1);
                }
            }

            // Entry point used through Function1: the argument is cast to DealOfferItem, so any
            // other type throws ClassCastException, and the result is Unit.
            @Override
            public Object invoke(Object o) {
                handle((DealOfferItem) o);
                return Unit.INSTANCE;
            }
        };
    }

    /**
     * The start time is read as epoch milliseconds by java.util.Date and formatted with
     * startDateFormat, which the defaults constructor can provide.
     */
    private final void bindDate(DealOfferViewHolder holder, DealOffer dealOffer) {
        String date = startDateFormat.format(new Date(dealOffer.getStartTime()));
        holder.getStartDateView().setText(date);
    }

    /**
     * Static accessor through which the anonymous menu callbacks reach the listener.
     */
    public static final DealClickListener getDealClickListener(DealListAdapter2 adapter) {
        return adapter.dealClickListener;
    }

    /**
     * Shows the bid count and price pair; called for AUCTION and for AUCTION_AND_BUY_IT_NOW
     * listings.
     */
    private final void bindBidCount(DealOfferViewHolder holder, DealOffer dealOffer) {
        setPriceVisibility(holder, 0);
        // A count of zero uses its own string instead of the plural form; for example, 0 shows
        // bid_count_zero, while 3 picks the plural for quantity 3 with 3 as its format argument.
        holder.getBidCountView().setText(dealOffer.getBidCount() == 0 ? holder.getBidCountView().getContext().getResources().getString(R.string.bid_count_zero) : holder.getBidCountView().getContext().getResources().getQuantityString(R.plurals.bid_count, dealOffer.getBidCount(), new Object[]{dealOffer.getBidCount()}));

        TextView view = holder.getPriceView();
        Resources resources = holder.getPriceView().getContext().getResources();
        Object[] objArr = new Object[2];
        Float price = dealOffer.getPrice();
        // Auction rows need a price; a null price throws here.
        Intrinsics.checkNotNull(price);
        objArr[0] = price;
        objArr[1] = dealOffer.getCurrency();
        view.setText(resources.getString(R.string.price_format, objArr));
    }

    /**
     * Shows the buy-it-now price with its label; a null buy-it-now price throws, so only listing
     * types that carry one reach this method.
     */
    private final void bindBuyItNow(DealOfferViewHolder holder, DealOffer dealOffer) {
        setBuyPriceVisibility(holder, 0);

        TextView view = holder.getBuyItNowPriceView();
        Resources resources = holder.getBuyItNowPriceView().getContext().getResources();
        Object[] objArr = new Object[2];
        Float buyItNowPrice = dealOffer.getBuyItNowPrice();
        Intrinsics.checkNotNull(buyItNowPrice);
        objArr[0] = buyItNowPrice;
        objArr[1] = dealOffer.getCurrency();
        view.setText(resources.getString(R.string.price_format, objArr));

        holder.getBuyItNowLabelView().setText(R.string.buy_it_now);
    }

    /**
     * Classified ads show neither price: both pairs are hidden, and then only the label is shown
     * again with the classified text, so these calls must stay in this order.
     */
    private final void bindClassified(DealOfferViewHolder holder) {
        // The value 4 is View.INVISIBLE, which keeps the views' layout space.
        int invisible = 4;
        setBuyPriceVisibility(holder, invisible);
        setPriceVisibility(holder, invisible);

        holder.getBuyItNowLabelView().setVisibility(View.VISIBLE);
        holder.getBuyItNowLabelView().setText(R.string.classified_ad);
    }

    /**
     * Returns the free-shipping text when the price equals 0.0 and otherwise the formatted price
     * with currency; bindShipping makes sure the price is not null before calling.
     */
    private final String shippingText(Resources resources, DealOffer dealOffer) {
        String string;
        if (Intrinsics.areEqual(dealOffer.getShippingPrice(), 0.0f)) {
            string = resources.getString(R.string.free_shipping);
        } else {
            string = resources.getString(R.string.shipping_price_format, dealOffer.getShippingPrice(), dealOffer.getCurrency());
        }
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * The listener gets muteListener as its reply; calling it with the updated item replaces that
     * deal's entry in the list.
     */
    private static void onWatchClick$lambda$2(DealListAdapter2 this$0, DealOfferItem $item, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($item, "$item");
        this$0.dealClickListener.onWatchClicked($item, this$0.muteListener);
    }

    private static void onItemClick$lambda$3(DealListAdapter2 this$0, DealOfferItem $item, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($item, "$item");
        this$0.dealClickListener.onDealClicked($item);
    }

    /**
     * Returning true consumes the long press, so no plain click follows it.
     */
    private static boolean onItemLongClick$lambda$4(DealListAdapter2 this$0, DealOfferItem $item, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($item, "$item");
        this$0.dealClickListener.onDealLongPress($item);
        return true;
    }

    /**
     * Requests the opposite of the favourite flag as it was at bind time; for example, a
     * non-favourite item asks to become a favourite.
     */
    private static void onFavoriteClick$lambda$5(DealListAdapter2 this$0, DealOfferItem $item, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($item, "$item");
        this$0.dealClickListener.onFavoriteChanged($item, !$item.isFavourite(), this$0.muteListener);
    }

    /**
     * Bid count and price always change visibility together.
     */
    private final void setPriceVisibility(DealOfferViewHolder holder, int visibility) {
        holder.getBidCountView().setVisibility(visibility);
        holder.getPriceView().setVisibility(visibility);
    }

    /**
     * The buy-it-now price and its label always change visibility together.
     */
    private final void setBuyPriceVisibility(DealOfferViewHolder holder, int visibility) {
        holder.getBuyItNowPriceView().setVisibility(visibility);
        holder.getBuyItNowLabelView().setVisibility(visibility);
    }

    /**
     * Runs at bind time and on every timer tick. With one or more whole days left, it shows the
     * end date in normal style. With less than a day but some time left, it shows hours, minutes
     * and seconds in bold. Ended deals, deals with no time left and deals without an end time hide
     * the line.
     */
    private final void updateEndTime(DealOffer dealOffer, DealOfferViewHolder holder) {
        if (dealOffer.hasEndTime()) {
            TimeLeft timeLeft = dealOfferEndCalculator.getTimeLeft(dealOffer);
            if (dealOffer.getState() == DealStatus.ENDED) {
                // The value 8 is View.GONE; returning early avoids setting the same visibility
                // again on each tick.
                if (holder.getEndTimeView().getVisibility() == 8) {
                    return;
                }
            } else if (timeLeft.getDays() > 0) {
                String string = holder.itemView.getContext().getString(R.string.date_end, endDateFormat.format(new Date(dealOffer.getEndTime())));
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The text is compared before writing, so a tick that produces the same string
                // leaves the view untouched; while the end date stays the same, every tick returns
                // here.
                if (!Intrinsics.areEqual(holder.getEndTimeView().getText().toString(), string)) {
                    // Typeface style 0 is normal; the hours-minutes-seconds branch uses style 1,
                    // bold.
                    holder.getEndTimeView().setTypeface(null, 0);
                    holder.getEndTimeView().setVisibility(View.VISIBLE);
                    holder.getEndTimeView().setText(string);
                    return;
                }
                return;
            } else if (timeLeft.hasTimeLeft()) {
                // Hours, minutes and seconds come from the same TimeLeft, so they describe one
                // moment.
                String string2 = holder.itemView.getContext().getString(R.string.end_format_hms, timeLeft.getHours(), timeLeft.getMinutes(), timeLeft.getSeconds());
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                if (!Intrinsics.areEqual(holder.getEndTimeView().getText().toString(), string2)) {
                    holder.getEndTimeView().setTypeface(null, 1);
                    holder.getEndTimeView().setVisibility(View.VISIBLE);
                    holder.getEndTimeView().setText(string2);
                    return;
                }
                return;
            } else {
                if (holder.getEndTimeView().getVisibility() == 8) {
                    return;
                }
            }
        } else {
            if (holder.getEndTimeView().getVisibility() == 8) {
                return;
            }
        }
        // Reached by every case that hides the line while the view is not already gone.
        holder.getEndTimeView().setVisibility(View.GONE);
    }

    /**
     * Keeps exactly one refresh task per holder registered with the timer, tied to the deal last
     * bound to that holder.
     */
    private final void bindCountdown(DealOfferViewHolder holder, DealOffer dealOffer) {
        final Runnable endsTask = holder.getCountdownTask();
        // A recycled holder still carries the task of its previous deal; removing it stops the old
        // deal's countdown from writing into this row.
        if (endsTask != null) {
            infiniteCountdown.removeListener(endsTask);
        }

        Runnable refreshTask = () -> DealListAdapter2.refreshCountdown$lambda$6(this, dealOffer, holder);
        // Shows the end time right away instead of waiting for the first tick.
        updateEndTime(dealOffer, holder);
        // The task is stored on the holder so that the next bind can find and remove it.
        holder.setCountdownTask(refreshTask);
        infiniteCountdown.addListener(refreshTask);
    }

    private static final void refreshCountdown$lambda$6(DealListAdapter2 this$0, DealOffer $dealOffer, DealOfferViewHolder $holder) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($dealOffer, "$dealOffer");
        Intrinsics.checkNotNullParameter($holder, "$holder");
        this$0.updateEndTime($dealOffer, $holder);
    }

    /**
     * Hides the line when there is no shipping price or the supplier turns shipping prices off;
     * otherwise it shows the text, using the view's own resources.
     */
    private final void bindShipping(DealOffer dealOffer, DealOfferViewHolder holder) {
        if (dealOffer.getShippingPrice() == null || !((Boolean) shippingPriceVisible.invoke()).booleanValue()) {
            holder.getShippingView().setVisibility(View.GONE);
            return;
        }

        TextView view = holder.getShippingView();
        view.setVisibility(View.VISIBLE);
        Resources resources = holder.getShippingView().getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        view.setText(shippingText(resources, dealOffer));
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final List getItems() {
        return this.items;
    }

    /**
     * Throws UninitializedPropertyAccessException while the callback is unset; that call always
     * throws, so the null return after it is never reached.
     */
    public final Function1 getNotifyItemChanged() {
        Function1 notifyItemChanged = this.notifyItemChanged;
        if (notifyItemChanged != null) {
            return notifyItemChanged;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notifyItemChanged");
        return null;
    }

    public final boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Holders are reused across positions, so each view that one branch changes has to be set
     * again on every bind; the listing-type switch leaves visibility unchanged for types it does
     * not list.
     */
    public final void onBindViewHolder(DealOfferViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Context context = holder.itemView.getContext();
        // The position indexes items directly, while muteListener reports its changes at index
        // plus one.
        DealOfferItem dealOfferItem = (DealOfferItem) items.get(position);
        DealOffer dealOffer = dealOfferItem.getDealOffer();
        holder.getTitleView().setText(dealOffer.getTitle());
        // The progress view is shown before the load starts and hidden by ThumbnailRequestListener
        // once the image is ready.
        holder.getThumbnailProgressView().setVisibility(View.VISIBLE);

        new DealViewBinder(
                holder.getTitleView(),
                holder.getPriceView(),
                holder.getBuyItNowPriceView(),
                holder.getBidCountView(),
                holder.getEndTimeView()
        ).bind(dealOffer);
        // The thumbnail URL comes from thumbnailProvider; Glide caches both source and transformed
        // images on disk, centre-crops the image and cross-fades it in.
        Glide
                .with(context)
                .load(thumbnailProvider.resolve(dealOffer))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new ThumbnailRequestListener(holder))
                .centerCrop()
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.getThumbnailView());

        // The watch icon follows the muted flag at bind time and changes only when the row is
        // bound again.
        holder.getWatchView().setImageResource(dealOffer.isMuted() ? R.drawable.ic_notifications_off_black_24px : R.drawable.ic_notifications_black_24px);

        holder.getWatchView().setOnClickListener(view -> DealListAdapter2.onWatchClick$lambda$2(this, dealOfferItem, view));
        holder.itemView.setOnClickListener(view -> DealListAdapter2.onItemClick$lambda$3(this, dealOfferItem, view));

        // The listing type decides which price views show; AUCTION_AND_BUY_IT_NOW shows both
        // pairs, so it needs both prices to be non-null.
        switch (dealOffer.getListingType()) {
            case AUCTION:
                int invisible = 4;
                setBuyPriceVisibility(holder, invisible);
                bindBidCount(holder, dealOffer);
                break;
            case BUY_IT_NOW:
                int invisible1 = 4;
                setPriceVisibility(holder, invisible1);
                bindBuyItNow(holder, dealOffer);
                break;
            case AUCTION_AND_BUY_IT_NOW:
                bindBidCount(holder, dealOffer);
                bindBuyItNow(holder, dealOffer);
                break;
            case CLASSIFIED_AD:
                bindClassified(holder);
                break;
            // Unlisted listing types keep whatever price visibility the holder had from its
            // previous bind.
            default:
                break;
        }

        // getBackgroundColor yields a color resource id, which is resolved here through the
        // context's resources.
        holder.getStateView().setBackgroundColor(context.getResources().getColor(dealHighlighter.getBackgroundColor(dealOffer)));
        switch (dealOffer.getState()) {
            case UPDATED:
                holder.getStateView().setVisibility(View.VISIBLE);
                holder.getStateView().setText(R.string.state_updated);
                break;
            case NEW:
                holder.getStateView().setVisibility(View.VISIBLE);
                holder.getStateView().setText(R.string.state_new);
                break;
            case ENDING_SOON:
                holder.getStateView().setVisibility(View.VISIBLE);
                holder.getStateView().setText(R.string.state_ending);
                break;
            case ENDED:
                holder.getStateView().setVisibility(View.VISIBLE);
                holder.getStateView().setText(R.string.state_ended);
                break;
            // Any other state hides the label; its background color has still been set above.
            default:
                holder.getStateView().setVisibility(View.GONE);
                break;
        }
        // In order, the four callbacks open the link, track, pin and show details through the
        // listener.
        holder.bindMenuActions(dealOfferItem,
                 new Function1() {
                    public final void handle(DealOfferItem clickedDealOffer) {
                        Intrinsics.checkNotNullParameter(clickedDealOffer, "clickedDealOffer");
                        DealListAdapter2.getDealClickListener(DealListAdapter2.this).onDealOpenLink(clickedDealOffer);
                    }

                    @Override
                    public Object invoke(Object o) {
                        handle((DealOfferItem) o);
                        return Unit.INSTANCE;
                    }
                },
                new Function1() {
                    public final void handle(DealOfferItem clickedDealOffer) {
                        Intrinsics.checkNotNullParameter(clickedDealOffer, "clickedDealOffer");
                        DealListAdapter2.getDealClickListener(DealListAdapter2.this).onDealTrack(clickedDealOffer);
                    }

                    @Override
                    public Object invoke(Object o) {
                        handle((DealOfferItem) o);
                        return Unit.INSTANCE;
                    }
                },
                new Function1() {
                    public final void handle(DealOfferItem clickedDealOffer) {
                        Intrinsics.checkNotNullParameter(clickedDealOffer, "clickedDealOffer");
                        DealListAdapter2.getDealClickListener(DealListAdapter2.this).onDealPin(clickedDealOffer);
                    }

                    @Override
                    public Object invoke(Object o) {
                        handle((DealOfferItem) o);
                        return Unit.INSTANCE;
                    }
                },
                new Function1() {
                    public final void handle(DealOfferItem clickedItem) {
                        Intrinsics.checkNotNullParameter(clickedItem, "clickedItem");
                        DealListAdapter2.getDealClickListener(DealListAdapter2.this).onDealDetails(clickedItem);
                    }

                    @Override
                    public Object invoke(Object o) {
                        handle((DealOfferItem) o);
                        return Unit.INSTANCE;
                    }
                }
        );
        // Always deletes the item captured at this bind, whatever the holder does with dealOffer.
        holder.bindDeleteAction(dealOffer,
                new Function0() {
                    public final void handle() {
                        DealListAdapter2.this.dealClickListener.onDealDelete(dealOfferItem);
                    }

                    @Override
                    public Object invoke() {
                        handle();
                        return Unit.INSTANCE;
                    }
                }
        );
        // The long-press handler sits on the content view, while the plain click handler sits on
        // the whole item view.
        holder.getContentView().setOnLongClickListener(view -> DealListAdapter2.onItemLongClick$lambda$4(this, dealOfferItem, view));

        ImageView view = holder.getFavoriteView();
        // The filled icon marks a favourite, based on the item's flag at bind time.
        view.setImageResource(dealOfferItem.isFavourite() ? R.drawable.ic_favorite_fill : R.drawable.ic_favorite);
        view.setOnClickListener(view2 -> DealListAdapter2.onFavoriteClick$lambda$5(this, dealOfferItem, view2));

        bindShipping(dealOffer, holder);
        bindDate(holder, dealOffer);
        // The countdown is bound after the other views, and its first end-time update happens
        // inside this call.
        bindCountdown(holder, dealOffer);
    }

    /**
     * Must be called before any watch or favourite reply reaches muteListener.
     */
    public final void setNotifyItemChanged(Function1 notifyItemChanged) {
        Intrinsics.checkNotNullParameter(notifyItemChanged, "<set-?>");
        this.notifyItemChanged = notifyItemChanged;
    }

    /**
     * All other arguments pass through unchanged; when the bit is set, startDateFormat is replaced
     * by the default locale's format with a medium date and a short time.
     */
    public DealListAdapter2(List list, DealImageUrlResolver thumbnailProvider, TickingCountDownTimer infiniteCountdown,
            TimeLeftCalculator dealOfferEndCalculator, DateFormat startDateFormat, DateFormat endDateFormat, DealClickListener dealClickListener,
                            DealStyleResolver dealHighlighter,
                            Function0 shippingPriceVisible,
                            int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // bit 0x10 of defaultsMask selects the default start date format
        this(
                list,
                thumbnailProvider,
                infiniteCountdown,
                dealOfferEndCalculator,
                (defaultsMask & 0x10) != 0 ? DateFormat.getDateTimeInstance(2, 3) : startDateFormat,
                endDateFormat,
                dealClickListener,
                dealHighlighter,
                shippingPriceVisible);
    }
}
