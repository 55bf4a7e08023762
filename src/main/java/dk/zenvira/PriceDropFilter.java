/*
 * Chain link for the price-drop request in the context. It passes on only UPDATED offers whose
 * latest price fell, and marks all others not notified. The buy-it-now history is checked first,
 * and the bid history only when the buy-it-now history shows no drop. A history counts only when
 * the offer lists that price field in getPriceTypes.
 */
package dk.zenvira;

import app.selvetra.DealNotificationChain;
import app.selvetra.DealNotificationConditionResult;

import kotlin.collections.CollectionsKt;

import dk.zenvira.OrChainHandler.ThrowingHandler;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import model.DealContext;

import kotlin.jvm.internal.Intrinsics;

import app.deals2.DealOffer;
import app.deals2.DealStatus;
import app.deals2.OfferField;
import app.deals2.Price;

public final class PriceDropFilter extends DealNotificationChain {

    public PriceDropFilter(DealNotificationChain dealNotificationChain) {
        super(dealNotificationChain);
    }

    private final boolean isUpdated(DealOffer offer) {
        return offer.getStatus() == DealStatus.UPDATED;
    }

    private final boolean hasPriceType(DealOffer offer, OfferField type) {
        return offer.getPriceTypes().contains(type);
    }

    private final boolean matchesPriceType(DealOffer offer, OfferField priceType, Collection prices) {
        return hasPriceType(offer, priceType) && isDescending(prices);
    }

    private final boolean hasPriceDrop(DealOffer dealOffer) {
        OfferField i = OfferField.BUY_IT_NOW_PRICE;
        // checkNotNullExpressionValue throws if the getter returns null instead of a set.
        TreeSet priceHistories = dealOffer.getBuyItNowPriceHistories();
        Intrinsics.checkNotNullExpressionValue(priceHistories, "getBuyItNowPriceHistories(...)");
        if (!matchesPriceType(dealOffer, i, priceHistories)) {
            OfferField i2 = OfferField.BID_PRICE;
            TreeSet priceHistories2 = dealOffer.getBidPriceHistories();
            Intrinsics.checkNotNullExpressionValue(priceHistories2, "getBidPriceHistories(...)");
            if (!matchesPriceType(dealOffer, i2, priceHistories2)) {
                return false;
            }
        }
        return true;
    }

    // True when the newest price is lower than the one before it.
    private final boolean isDescending(Collection prices) {
        List sorted;
        // With fewer than two prices there is nothing to compare, so the collection is nulled to
        // reach the false branch.
        if (prices.size() < 2) {
            prices = null;
        }
        // Sorting newest first puts the latest price at index 0 and the one before it at index 1.
        // For example, 10.0 then 8.5 sorts to [8.5, 10.0], which is a drop. Equal amounts are not
        // a drop, because isLower is strict.
        return (prices == null || (sorted = CollectionsKt.sortedWith((Iterable) prices, new PriceComparator())) == null || !isLower(((Price) sorted.get(0)).getAmount(), ((Price) sorted.get(1)).getAmount())) ? false : true;
    }

    private final boolean isLower(float p, float p2) {
        return p < p2;
    }

    @Override // app.selvetra.DealNotificationChain
    protected DealNotificationConditionResult handle(DealOffer dealOffer, DealContext dealContext) throws ThrowingHandler.HandleException {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return (isUpdated(dealOffer) && hasPriceDrop(dealOffer)) ? passToNext(dealOffer, dealContext) : DealNotificationConditionResult.Factory.markNotNotified$default(DealNotificationConditionResult.Companion, dealOffer, 0L, 2, null);
    }

    @Override // app.selvetra.DealNotificationChain
    public boolean matches(DealOffer dealOffer, DealContext dealContext) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return dealContext != null && dealContext.isPriceDropRequested();
    }
}
