/*
 * Chain link that applies when the context requests buy-it-now. It marks offers not notified
 * unless their listing type is in auctionTypes, and hands accepted offers to the next link through
 * passToNext.
 */
package dk.zenvira;

import app.selvetra.DealNotificationChain;
import app.selvetra.DealNotificationConditionResult;

import kotlin.collections.CollectionsKt;

import dk.zenvira.OrChainHandler.ThrowingHandler;

import java.util.List;

import model.DealContext;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.deals2.DealOffer;
import app.deals2.ListingType;

public final class AuctionTypeFilter extends DealNotificationChain {
    public static final Companion Companion = new Companion(null);
    /**
     * Plain AUCTION is not in this list, so a pure auction is rejected while
     * AUCTION_AND_BUY_IT_NOW passes.
     */
    private static final List auctionTypes = CollectionsKt.listOf((Object[]) new ListingType[]{ListingType.AUCTION_AND_BUY_IT_NOW, ListingType.BUY_IT_NOW, ListingType.CLASSIFIED_AD, ListingType.BEST_OFFER});

    public AuctionTypeFilter(DealNotificationChain next) {
        super(next);
    }

    private final boolean isAuctionType(DealOffer offer) {
        // A listing type missing from the list, null included, counts as not accepted.
        return auctionTypes.contains(offer.getListingType());
    }

    @Override // app.selvetra.DealNotificationChain
    protected DealNotificationConditionResult handle(DealOffer dealOffer, DealContext dealContext) throws ThrowingHandler.HandleException {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return !isAuctionType(dealOffer) ? DealNotificationConditionResult.Factory.markNotNotified$default(DealNotificationConditionResult.Companion, dealOffer, 0L, 2, null) : passToNext(dealOffer, dealContext);
    }

    @Override // app.selvetra.DealNotificationChain
    public boolean matches(DealOffer offer, DealContext context) {
        Intrinsics.checkNotNullParameter(offer, "dealOffer");
        // A null context never matches.
        return context != null && context.isBuyItNowRequested();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
