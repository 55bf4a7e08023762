/*
 * Turns a search API response into DealOffer objects that all carry one fetch time. mapItems walks
 * the response items in order. For each item it resolves the listing type first, because that type
 * goes on the offer and also decides in applyPricing which prices and bid count are set. The other
 * private helpers each read one field and wrap it with the fetch time. Required fields are checked
 * with Kotlin null checks. A missing id, URL, listing info, start or end time, or price, or an
 * unknown listing type, stops the whole mapping with an exception instead of skipping that item.
 */
package api.mapping;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiCurrentPrice;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiItem;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiListingInfo;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiResponse;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiSellingStatus;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiShippingInfo;

import app.constants.CurrencyFormatter;
import app.criteria.Country;
import app.deals2.BidCountHistory;
import app.deals2.DealOffer;
import app.deals2.DealStatus;
import app.deals2.ListingType;
import app.deals2.Price;
import app.log.Logger;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import normalization.UrlNormalizer;

public final class FindingApiItemMapper {

    private final Logger logger;
    private final UrlNormalizer urlNormalizer;
    private final CurrencyFormatter constantsFactory;

    public FindingApiItemMapper(Logger logger, UrlNormalizer urlNormalizer, CurrencyFormatter constantsFactory) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(urlNormalizer, "urlNormalizer");
        Intrinsics.checkNotNullParameter(constantsFactory, "constantsFactory");
        this.logger = logger;
        this.urlNormalizer = urlNormalizer;
        this.constantsFactory = constantsFactory;
    }

    /**
     * Maps the listing type text to a ListingType. "FixedPrice" and "StoreInventory" both become
     * BUY_IT_NOW. Any other text, including a different letter case, throws
     * IllegalArgumentException.
     */
    private final ListingType mapListingType(FindingApiItem item) {
        FindingApiListingInfo listingInfo = item.getListingInfo();
        Intrinsics.checkNotNull(listingInfo);
        String listingType = listingInfo.getListingType();
        Intrinsics.checkNotNull(listingType);
        switch(listingType) {
            case "AuctionWithBIN":
                return ListingType.AUCTION_AND_BUY_IT_NOW;
            case "FixedPrice":
                return ListingType.BUY_IT_NOW;
            case "Auction":
                return ListingType.AUCTION;
            case "StoreInventory":
                return ListingType.BUY_IT_NOW;
            case "Classified":
                return ListingType.CLASSIFIED_AD;
            default:
                break;
        }

        throw new IllegalArgumentException("Not supported");
    }

    /**
     * Returns the bid count as a BidCountHistory entry. A missing bid count is recorded as 0, but
     * a missing selling status throws.
     */
    private final BidCountHistory mapQuantity(FindingApiItem item, long timestamp) {
        FindingApiSellingStatus sellingStatus = item.getSellingStatus();
        Intrinsics.checkNotNull(sellingStatus);
        Integer bidCount = sellingStatus.getBidCount();
        int count = 0;
        if (bidCount != null) {
            count = bidCount;
        }

        return new BidCountHistory(count, timestamp);
    }

    /**
     * The buy-it-now price is read only for AUCTION_AND_BUY_IT_NOW listings. The double is
     * narrowed to float, so a value such as 19.99 is stored as the nearest float.
     */
    private final Price mapBinPrice(FindingApiItem item, long timestamp) {
        FindingApiListingInfo listingInfo = item.getListingInfo();
        Intrinsics.checkNotNull(listingInfo);
        Double binPrice = listingInfo.getBuyItNowPrice();
        Intrinsics.checkNotNull(binPrice);
        float price = (float)binPrice.doubleValue();
        return new Price(price, timestamp);
    }

    /**
     * The current price comes from the selling status, not the listing info. It becomes the
     * auction price, or the buy-it-now price for plain buy-it-now and classified listings.
     */
    private final Price mapCurrentPrice(FindingApiItem item, long timestamp) {
        FindingApiSellingStatus sellingStatus = item.getSellingStatus();
        Intrinsics.checkNotNull(sellingStatus);
        FindingApiCurrentPrice currentPrice = sellingStatus.getCurrentPrice();
        Intrinsics.checkNotNull(currentPrice);
        Double value = currentPrice.getValue();
        Intrinsics.checkNotNull(value);
        float price = (float)value.doubleValue();
        return new Price(price, timestamp);
    }

    /**
     * Auctions get the current price and one bid count entry. BUY_IT_NOW and CLASSIFIED_AD get the
     * current price as their buy-it-now price. Combined listings get both prices plus the bid
     * count. Any other type is logged and rejected; mapListingType never returns such a type, so
     * mapItems does not reach that branch.
     */
    private final void applyPricing(DealOffer.Builder builder, ListingType listingType, FindingApiItem item, long timestamp) {
        switch(listingType) {
            case AUCTION:
                builder.setAuctionPrice(this.mapCurrentPrice(item, timestamp));
                builder.addBidCountHistory(this.mapQuantity(item, timestamp));
                break;
            case BUY_IT_NOW:
            case CLASSIFIED_AD:
                builder.setBuyItNowPrice(this.mapCurrentPrice(item, timestamp));
                break;
            case AUCTION_AND_BUY_IT_NOW:
                builder.setAuctionPrice(this.mapCurrentPrice(item, timestamp));
                builder.setBuyItNowPrice(this.mapBinPrice(item, timestamp));
                builder.addBidCountHistory(this.mapQuantity(item, timestamp));
                break;
            default:
                IllegalArgumentException exception = new IllegalArgumentException("Not supported");
                this.logger.logException(exception);
                throw exception;
        }

    }

    /**
     * Returns one offer per response item, in the same order, or an empty list when the response
     * has no item list. accountId becomes the subscription id, and locationType sets both the
     * service location and the currency. fetchTime is used as found time, update time and price
     * timestamp. An exception on any item discards the offers already built.
     */
    public final List mapItems(long accountId, FindingApiResponse response, long fetchTime, Country locationType, boolean includeShippingCost) throws URISyntaxException {
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(locationType, "locationType");
        List items = response.getItems();
        Object result;
        if (items != null) {
            result = items;
            Iterable iterable = (Iterable)result;
            // Presized to the item count; collectionSizeOrDefault uses 10 only when the iterable
            // is not a Collection.
            Collection mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

            Object offer;
            // The for-update adds each offer after the loop body has run, so offer is always
            // assigned before it is added.
            for(Iterator iterator = iterable.iterator(); iterator.hasNext(); mapped.add(offer)) {
                FindingApiItem item = (FindingApiItem)iterator.next();
                ListingType listingType = this.mapListingType(item);
                DealOffer.Builder builder = DealOffer.builder();
                String itemId = item.getItemId();
                Intrinsics.checkNotNull(itemId);
                DealOffer.Builder withId = builder.setId(itemId);
                UrlNormalizer normalizer = this.urlNormalizer;
                String itemUrl = item.getViewItemUrl();
                Intrinsics.checkNotNull(itemUrl);
                // The link is stored only after the view URL has passed through the normalizer.
                DealOffer.Builder withUrl = withId.setLink(normalizer.normalize(itemUrl));
                FindingApiListingInfo listingInfo = item.getListingInfo();
                Intrinsics.checkNotNull(listingInfo);
                Date startTime = listingInfo.getStartTime();
                Intrinsics.checkNotNull(startTime);
                // The publication time is the listing start time in epoch milliseconds. Found time
                // and update time are both the fetch time.
                DealOffer.Builder withTimes = withUrl.setPubTime(startTime.getTime()).setTitle(item.getTitle()).setFoundTime(fetchTime).setUpdateTime(fetchTime);
                FindingApiListingInfo endListingInfo = item.getListingInfo();
                Intrinsics.checkNotNull(endListingInfo);
                Date endTime = endListingInfo.getEndTime();
                Intrinsics.checkNotNull(endTime);
                // Every offer starts with status NEW. The currency is the first element of the
                // currency format for the location.
                DealOffer.Builder withDetails = withTimes.setEndTime(endTime.getTime()).setListingType(listingType).setSubscriptionId(accountId).setStatus(DealStatus.NEW).setServiceLocation(locationType).setCurrency(this.constantsFactory.getCurrencyFormat(locationType).getFirst());
                FindingApiShippingInfo shippingInfo = item.getShippingInfo();
                Float shippingCost = null;
                Double cost;
                Float availableCost;
                // The assignment inside the condition reads the shipping cost only once. Missing
                // shipping info or a missing cost gives null, and a cost of 4.5 becomes 4.5f.
                if (shippingInfo != null && (cost = shippingInfo.getShippingServiceCost()) != null) {
                    availableCost = (float)cost.doubleValue();
                } else {
                    availableCost = null;
                }

                // the shipping cost is only set when it was asked for
                if (includeShippingCost) {
                    shippingCost = availableCost;
                }

                DealOffer.Builder withShipping = withDetails.setShippingPrice(shippingCost);
                Intrinsics.checkNotNull(withShipping);
                // Pricing runs after the common fields are set, on the same builder that build()
                // then reads.
                this.applyPricing(withShipping, listingType, item, fetchTime);
                offer = withShipping.build();
                Intrinsics.checkNotNullExpressionValue(offer, "build(...)");
            }

            result = (List)mapped;
        } else {
            result = CollectionsKt.emptyList();
        }

        return (List)result;
    }
}
