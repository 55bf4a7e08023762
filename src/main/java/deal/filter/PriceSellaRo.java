/*
 * Decides whether a deal offer's price falls inside a price criterion's from–to range, choosing
 * which price to test from the offer's listing type. matchesCriteria casts the criterion and
 * delegates to matchesByAuctionType, which switches on the listing type and tests the chosen price
 * with isInRange.
 */
package deal.filter;

import androidx.annotation.NonNull;

import deal2.DealCriteria;

import app.criteria2.PriceCriteria;

import app.deals2.DealOffer;

import org.jetbrains.annotations.NotNull;

public final class PriceSellaRo extends SellaRo {

    /**
     * Both bounds are inclusive and are unboxed from Float, so a range of 10 to 20 accepts prices
     * 10, 15 and 20 but not 20.5.
     */
    private boolean isInRange(@NotNull final PriceCriteria dealCriteria, final float price) {
        return (Float) dealCriteria.getFrom() <= price && price <= (Float) dealCriteria.getTo();
    }
    @Override
    public boolean matchesCriteria(@NotNull final DealCriteria dealCriteria, @NotNull final DealOffer dealOffer) {
        // The cast assumes that only PRICE criteria reach this filter, which is how
        // SellaRoChain registers it.
        final PriceCriteria priceCriteria = (PriceCriteria) dealCriteria;
        final boolean result = matchesByAuctionType(priceCriteria, dealOffer);
        return result;
    }

    protected boolean matchesByAuctionType(@NonNull final PriceCriteria dealCriteria, @NonNull final DealOffer dealOffer) {
        boolean result = false;
        // Best-offer and buy-it-now listings both use the buy-it-now price; a null price throws
        // NullPointerException when it is unboxed into isInRange's float parameter.
        switch (dealOffer.getListingType()) {
            case BEST_OFFER:
            case BUY_IT_NOW:
                final Float buyItNowPrice = dealOffer.getBuyItNowPrice();
                result = isInRange(dealCriteria, buyItNowPrice);
                break;
            case AUCTION:
                final Float auctionPrice = dealOffer.getAuctionPrice();
                result = isInRange(dealCriteria, auctionPrice);
                break;
            // Classified ads pass any price criterion without any price being read.
            case CLASSIFIED_AD:
                result = true;
                break;
            // Either price in range is enough: with a range of 10 to 20, an auction price of 5 and
            // a buy-it-now price of 15, the auction check fails and the buy-it-now check gives
            // true.
            case AUCTION_AND_BUY_IT_NOW:
                boolean matchesAuctionPrice = isInRange(
                        dealCriteria,
                        dealOffer.getAuctionPrice());
                // the buy-it-now price is only checked when the auction price does not match
                result = matchesAuctionPrice || isInRange(
                        dealCriteria,
                        dealOffer.getBuyItNowPrice());
                break;
            // Reached by any listing type that the cases above do not handle.
            default:
                throw new IllegalStateException("AuctionType cannot be null");
        }
        return result;
    }
}
