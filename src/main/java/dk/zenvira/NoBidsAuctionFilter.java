/*
 * Chain link for the no-bids request in the context. It passes on only auction listings that have
 * no bids and marks all other offers not notified.
 */
package dk.zenvira;

import app.selvetra.DealNotificationChain;
import app.selvetra.DealNotificationConditionResult;

import dk.zenvira.OrChainHandler.ThrowingHandler;

import model.DealContext;

import kotlin.jvm.internal.Intrinsics;

import app.deals2.DealOffer;
import app.deals2.ListingType;

public final class NoBidsAuctionFilter extends DealNotificationChain {
    public NoBidsAuctionFilter(DealNotificationChain dealNotificationChain) {
        super(dealNotificationChain);
    }

    private final boolean isAuctionFormat(DealOffer dealOffer) {
        // Both AUCTION and AUCTION_AND_BUY_IT_NOW count as auction formats.
        return dealOffer.getListingType() == ListingType.AUCTION_AND_BUY_IT_NOW || dealOffer.getListingType() == ListingType.AUCTION;
    }

    private final boolean hasNoBids(DealOffer dealOffer) {
        return dealOffer.getBidCount() == 0;
    }

    @Override // app.selvetra.DealNotificationChain
    protected DealNotificationConditionResult handle(DealOffer dealOffer, DealContext dealContext) throws ThrowingHandler.HandleException {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        // For example, AUCTION with 0 bids goes to the next link, while AUCTION with 3 bids or
        // BUY_IT_NOW with 0 bids is marked not notified.
        return (hasNoBids(dealOffer) && isAuctionFormat(dealOffer)) ? passToNext(dealOffer, dealContext) : DealNotificationConditionResult.Factory.markNotNotified$default(DealNotificationConditionResult.Companion, dealOffer, 0L, 2, null);
    }

    @Override // app.selvetra.DealNotificationChain
    public boolean matches(DealOffer dealOffer, DealContext dealContext) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        // A null context never matches.
        return dealContext != null && dealContext.isNoBidsRequested();
    }
}
