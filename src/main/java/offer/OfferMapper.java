/*
 * Converts a subscription and its listings into DealOffer objects. toDealOffers reads the clock
 * once and gives each listing its own found time, toDealOffer fills a DealOffer builder from the
 * listing and the subscription, resolveListingType turns the listing's sale flags into a
 * ListingType, and applyPrices sets the prices and bid count that type calls for. Every offer
 * starts with status NEW, an empty image URL and an expiry 31 days after its found time.
 */
package offer;

import app.deals2.BidCountHistory;
import app.deals2.DealOffer;
import app.deals2.DealStatus;
import app.deals2.DealSubscription;
import app.deals2.ListingType;
import app.deals2.Price;

import app.locator.TimeSource;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.listing.Listing;

import normalization.UrlNormalizer;

public final class OfferMapper {

    public static final Companion companion = new Companion((DefaultConstructorMarker)null);
    private final TimeSource timeProvider;
    private final UrlNormalizer urlNormalizer;




    /**
     * A missing bid count becomes 0, so every auction-type offer gets exactly one history entry,
     * stamped with the offer's found time.
     */
    private final BidCountHistory toBidCount(Integer bidCount, long time) {
        Integer count = bidCount;
        if (bidCount == null) {
            count = 0;
        }

        return new BidCountHistory(count, time);
    }

    /**
     * Narrows the double to float, so precision beyond about seven significant digits is lost; for
     * example 123456789.0 is stored as 123456792.
     */
    private final Price toPrice(double value, long time) {
        return new Price((float)value, time);
    }

    /**
     * Adds 31 days, that is 2,678,400,000 ms, to the given time.
     */
    private final long extendExpiry(long time) {
        return time + TimeUnit.DAYS.toMillis(31L);
    }

    /**
     * listing.getPriceInfo() must be non-null, since its currency is read here and the same object
     * drives applyPrices; the prices go onto the builder before build is called.
     */
    private final DealOffer toDealOffer(DealSubscription subscription, Listing listing, long time, boolean includeShipping) throws URISyntaxException {
        ListingType listingType = this.resolveListingType(listing.getSaleFlags());
        String title = listing.getTitle();
        DealOffer.Builder builder = DealOffer.builder().setTitle(title).setLink(this.urlNormalizer.normalize(listing.getLink())).setExpiryTime(this.extendExpiry(time)).setEndTimeSupported(false).setImageUrl("");

        // A null listing id becomes the empty string, so the offer never carries a null id.
        String id = listing.getId();
        if (id == null) {
            id = "";
        }

        long endTime = time;
        // Without a listing time, the end time and the listing time equal the found time.
        if (listing.getPublishTime() != null) {
            endTime = listing.getPublishTime();
        }

        builder = builder.setId(id).setFoundTime(time).setUpdateTime(time).setEndTime(endTime).setPubTime(endTime).setListingType(listingType).setSubscriptionId(subscription.getId()).setServiceLocation(subscription.getServiceLocation()).setStatus(DealStatus.NEW).setCurrency(listing.getPriceInfo().getCurrency());
        // A present shipping price is narrowed to float, and it is dropped to null whenever
        // includeShipping is false, even if the listing has one.
        Double shipping = listing.getShippingPrice();
        Float shippingPrice = shipping != null ? Float.valueOf((float) shipping.doubleValue()) : null;
        if (!includeShipping) {
            shippingPrice = null;
        }

        builder = builder.setShippingPrice(shippingPrice);
        Intrinsics.checkNotNull(builder);
        this.applyPrices(builder, listing.getPriceInfo(), time, listingType);
        DealOffer offer = builder.build();
        Intrinsics.checkNotNullExpressionValue(offer, "let(...)");
        return offer;
    }

    /**
     * Auction combined with a buy-it-now or classified-ad flag yields AUCTION_AND_BUY_IT_NOW; for
     * example auction plus classified gives the combined type, not CLASSIFIED_AD. Without the
     * auction flag, classified wins over buy-it-now, and a listing with no flags set becomes
     * BUY_IT_NOW.
     */
    private final ListingType resolveListingType(Listing.SaleFlags flags) {
        ListingType listingType;
        if (flags.isAuction()) {
            boolean hasFixedPrice;
            if (!flags.isBuyItNow() && !flags.isClassifiedAd()) {
                hasFixedPrice = false;
            } else {
                hasFixedPrice = true;
            }

            if (hasFixedPrice) {
                listingType = ListingType.AUCTION_AND_BUY_IT_NOW;
                return listingType;
            }
        }

        if (flags.isAuction()) {
            listingType = ListingType.AUCTION;
        } else if (flags.isClassifiedAd()) {
            listingType = ListingType.CLASSIFIED_AD;
        } else {
            listingType = ListingType.BUY_IT_NOW;
        }

        return listingType;
    }

    /**
     * AUCTION and AUCTION_AND_BUY_IT_NOW break out of the switch and so reach the bid count line,
     * while BUY_IT_NOW and any other type, CLASSIFIED_AD included, return early, leaving
     * classified ads with no price set. Each required price is checked non-null, so a listing
     * missing it fails with an exception instead of producing an offer.
     */
    private final void applyPrices(DealOffer.Builder builder, Listing.PriceInfo prices, long time, ListingType listingType) {
        switch (listingType) {
            case AUCTION: {
                Double auctionPrice = prices.getAuctionPrice();
                Intrinsics.checkNotNull(auctionPrice);
                builder.setAuctionPrice(this.toPrice(auctionPrice, time));
                break;
            }
            case BUY_IT_NOW: {
                Double buyItNowPrice = prices.getBuyItNowPrice();
                Intrinsics.checkNotNull(buyItNowPrice);
                builder.setBuyItNowPrice(this.toPrice(buyItNowPrice, time));
                return;
            }
            case AUCTION_AND_BUY_IT_NOW: {
                Double auctionPrice = prices.getAuctionPrice();
                Intrinsics.checkNotNull(auctionPrice);
                builder.setAuctionPrice(this.toPrice(auctionPrice, time));
                Double buyItNowPrice = prices.getBuyItNowPrice();
                Intrinsics.checkNotNull(buyItNowPrice);
                builder.setBuyItNowPrice(this.toPrice(buyItNowPrice, time));
                break;
            }
            case BEST_OFFER:
                throw new IllegalStateException("Best offer is not supported");
            default:
                return;
        }

        // Only auction listings track the bid count
        builder.addBidCountHistory(this.toBidCount(prices.getBidCount(), time));
    }

    /**
     * Offers come back in the order of items; an exception from any item ends the call without a
     * partial list. Each element of items is cast to Listing.
     */
    public final List toDealOffers(DealSubscription subscription, List items, boolean includeShipping) throws URISyntaxException {
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Intrinsics.checkNotNullParameter(items, "items");
        long time = this.timeProvider.getCurrentTime();
        Iterable iterable = (Iterable)items;
        // Starting capacity is the size of items when it is a Collection, otherwise 10.
        Collection offers = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10)));

        // Each offer gets a distinct, decreasing timestamp
        for (Object item : iterable) {
            // Decrementing before use puts even the first offer one below the clock reading: with
            // a clock of 1000 and three items the found times are 999, 998 and 997.
            --time;
            long foundTime = time;
            offers.add(this.toDealOffer(subscription, (Listing)item, foundTime, includeShipping));
        }

        return (List)offers;
    }

    /**
     * Both collaborators are required; a null argument fails here instead of on first use.
     */
    public OfferMapper(TimeSource timeProvider, UrlNormalizer urlNormalizer) {
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        Intrinsics.checkNotNullParameter(urlNormalizer, "urlNormalizer");
        this.timeProvider = timeProvider;
        this.urlNormalizer = urlNormalizer;
    }




    /**
     * Has no members of its own; the public constructor takes the marker only to reach the private
     * one, and creates the single instance held in companion.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }


    }
}
