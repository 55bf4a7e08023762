/*
 * Merges a freshly fetched deal offer into the stored one, or returns null when the update should
 * be dropped. mergeDealOffer asks OfferChangeFilter and ChangedFieldsChecker, in a fixed order,
 * which case the changed-field list falls into. A full update rebuilds from the new offer, chooses
 * by listing type which histories to keep, and appends an entry only when the newest value differs
 * from the last stored one. The AddXReference wrappers let one dispatch path feed each history
 * kind to its matching builder method.
 */
package dealupdate;

import app.deals2.BidCountHistory;
import app.deals2.DealOffer;
import app.deals2.DealStatus;
import app.deals2.ListingType;
import app.deals2.Price;

import deals.pricing.ChangedFieldsChecker;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class DealOfferMerger {

    /**
     * Consulted only after both filter checks fail; it decides from the changed-field list alone
     * whether a full merge happens.
     */
    private final ChangedFieldsChecker dealOfferUpdatedStatus;
    /**
     * Supplies the end-time-only test, the shipping/end-time relevance test and the 30-minute
     * interval test.
     */
    private final OfferChangeFilter existingDealOfferUpdater;

    public DealOfferMerger(ChangedFieldsChecker changedFieldsChecker, OfferChangeFilter offerCheckFilter) {
        Intrinsics.checkNotNullParameter(changedFieldsChecker, "dealOfferUpdatedStatus");
        Intrinsics.checkNotNullParameter(offerCheckFilter, "existingDealOfferUpdater");
        this.dealOfferUpdatedStatus = changedFieldsChecker;
        this.existingDealOfferUpdater = offerCheckFilter;
    }

    /**
     * Appends only when the incoming entry exists and differs from the last kept one. A null
     * entry, from an empty incoming history, leaves the kept history unchanged.
     */
    private final void dispatchBidCount(BidCountHistory bidCountHistory, Collection collection, Function1 addFunction) {
        if (bidCountHistory != null && isBidCountChanged(collection, bidCountHistory)) {
            addFunction.invoke(bidCountHistory);
        }
    }

    private final void dispatchPrice(Price price, Collection collection, Function1 addFunction) {
        if (price != null && isPriceChanged(collection, price)) {
            addFunction.invoke(price);
        }
    }

    private final void clearBidHistories(DealOffer.Builder builder) {
        builder.setBidPriceHistories(CollectionsKt.emptyList());
        builder.setBidCountHistories(CollectionsKt.emptyList());
    }

    private final void clearBuyItNowPrices(DealOffer.Builder builder) {
        builder.setBuyItNowPriceHistories(CollectionsKt.emptyList());
    }

    /**
     * True when the kept history is empty or its last count differs. For example, kept last count
     * 3 with incoming 5 gives true, and incoming 3 gives false.
     */
    private final boolean isBidCountChanged(Collection collection, BidCountHistory bidCountHistory) {
        BidCountHistory bidCountHistory2 = (BidCountHistory) CollectionsKt.lastOrNull(collection);
        return !((bidCountHistory2 == null || bidCountHistory2.getCount() != bidCountHistory.getCount()) ? false : true);
    }

    /**
     * Compares boxed Floats with equals, so only an exactly equal float counts as unchanged. An
     * empty kept history returns true, so the first price is always appended.
     */
    private final boolean isPriceChanged(Collection collection, Price price) {
        Price price2 = (Price) CollectionsKt.lastOrNull(collection);
        return !Intrinsics.areEqual(price2 != null ? Float.valueOf(price2.getPrice()) : null, price.getPrice());
    }

    /**
     * The builder was made from the new offer, so the existing history must be set first or the
     * new offer's whole history would survive. Doing it after the append would erase the appended
     * entry. Example: kept counts 1,3 with incoming last 5 become 1,3,5.
     */
    private final void mergeBidCounts(DealOffer.Builder builder, DealOffer dealOffer, DealOffer dealOffer2) {
        builder.setBidCountHistories(dealOffer2.getBidCountHistories());
        TreeSet E = dealOffer.getBidCountHistories();
        Intrinsics.checkNotNullExpressionValue(E, "getBidCountHistories(...)");
        // lastOrNull on the sorted set takes its greatest element by the set's ordering, or null
        // when it is empty.
        BidCountHistory bidCountHistory = (BidCountHistory) CollectionsKt.lastOrNull(E);
        TreeSet E2 = dealOffer2.getBidCountHistories();
        Intrinsics.checkNotNullExpressionValue(E2, "getBidCountHistories(...)");
        dispatchBidCount(bidCountHistory, E2, new AddBidCountReference(builder));
    }

    private final void mergeBidPrices(DealOffer.Builder builder, DealOffer dealOffer, DealOffer dealOffer2) {
        builder.setBidPriceHistories(dealOffer2.getBidPriceHistories());
        TreeSet I = dealOffer.getBidPriceHistories();
        Intrinsics.checkNotNullExpressionValue(I, "getBidPriceHistories(...)");
        Price price = (Price) CollectionsKt.lastOrNull(I);
        TreeSet I2 = dealOffer2.getBidPriceHistories();
        Intrinsics.checkNotNullExpressionValue(I2, "getBidPriceHistories(...)");
        dispatchPrice(price, I2, new AddBidPriceReference(builder));
    }

    private final void mergeBuyItNowPrices(DealOffer.Builder builder, DealOffer dealOffer, DealOffer dealOffer2) {
        builder.setBuyItNowPriceHistories(dealOffer2.getBuyItNowPriceHistories());
        TreeSet L = dealOffer.getBuyItNowPriceHistories();
        Intrinsics.checkNotNullExpressionValue(L, "getBuyItNowPriceHistories(...)");
        Price price = (Price) CollectionsKt.lastOrNull(L);
        TreeSet L2 = dealOffer2.getBuyItNowPriceHistories();
        Intrinsics.checkNotNullExpressionValue(L2, "getBuyItNowPriceHistories(...)");
        dispatchPrice(price, L2, new AddBuyItNowPriceReference(builder));
    }

    /**
     * Chooses by the new offer's listing type. Any other type leaves all histories as copied from
     * the new offer, and a null type throws at ordinal().
     */
    private final void mergeByFormat(DealOffer.Builder builder, DealOffer dealOffer, DealOffer dealOffer2) {
        ListingType listingType = dealOffer.getListingType();
        int ordinal = listingType.ordinal();
        if (ordinal == ListingType.AUCTION.ordinal()) {
            // A pure auction keeps no buy-it-now history, so it is emptied before the bid
            // histories are merged.
            clearBuyItNowPrices(builder);
            mergeBidPrices(builder, dealOffer, dealOffer2);
            mergeBidCounts(builder, dealOffer, dealOffer2);
        } else if (ordinal == ListingType.BUY_IT_NOW.ordinal()) {
            // A pure buy-it-now listing drops both bid histories and tracks only its price.
            clearBidHistories(builder);
            mergeBuyItNowPrices(builder, dealOffer, dealOffer2);
        } else if (ordinal == ListingType.AUCTION_AND_BUY_IT_NOW.ordinal()) {
            // A combined listing merges all three histories independently, and each may or may not
            // gain an entry.
            mergeBidPrices(builder, dealOffer, dealOffer2);
            mergeBidCounts(builder, dealOffer, dealOffer2);
            mergeBuyItNowPrices(builder, dealOffer, dealOffer2);
        }
    }

    /**
     * Arguments are the new offer, the stored offer and the changed fields; a null result means
     * nothing is to be saved or shown. Example: changed fields [END_TIME] on a running deal, with
     * update times 20 minutes apart, returns null; at 30 minutes it returns the stored offer with
     * the new update time.
     */
    public final DealOffer mergeDealOffer(DealOffer dealOffer, DealOffer dealOffer2, List list) {
        DealOffer dealOffer3;
        Intrinsics.checkNotNullParameter(dealOffer, "newOffer");
        Intrinsics.checkNotNullParameter(dealOffer2, "existingOffer");
        Intrinsics.checkNotNullParameter(list, "changedFields");
        if (this.existingDealOfferUpdater.isEndTimeChangeOnly(dealOffer, list)) {
            if (!this.existingDealOfferUpdater.isBidIntervalElapsed(dealOffer, dealOffer2)) {
                return null;
            }
            // Keeps everything from the stored offer and only moves its update time forward, so
            // the next interval check measures from this point.
            dealOffer3 = DealOffer.newBuilder(dealOffer2).setUpdateTime(dealOffer.getUpdateTime()).build();
        } else if (this.existingDealOfferUpdater.isRelevantChange(dealOffer, list)) {
            // Shipping or end-time changes copy only the new details and update time onto the
            // stored offer, with no status or history change.
            dealOffer3 = DealOffer.newBuilder(dealOffer2).setDetails(dealOffer.getDetails()).setUpdateTime(dealOffer.getUpdateTime()).build();
        } else if (!this.dealOfferUpdatedStatus.hasChanges(list)) {
            return null;
        } else {
            // Full update path: start from the new offer, then restore history and identity from
            // the stored one.
            DealOffer.Builder builder = DealOffer.newBuilder(dealOffer);
            Intrinsics.checkNotNull(builder);
            mergeByFormat(builder, dealOffer, dealOffer2);
            // Marks the result UPDATED and records which fields changed. It carries over the
            // stored offer's id, subscription id and muted flag, so those never come from the
            // fetched offer.
            dealOffer3 = builder.setStatus(DealStatus.UPDATED).setChangedFields(list).setId(dealOffer2.getId()).setSubscriptionId(dealOffer2.getSubscriptionId()).setMuted(dealOffer2.getMuted()).build();
        }
        return dealOffer3;
    }
}
