/*
 * Compares a freshly fetched offer with the stored one field by field and returns the fields that
 * differ, logging the new and old value of each difference. Eight fields are checked in a fixed
 * order, so the result follows that order and holds each field at most once. An empty list means
 * the two offers match on every checked field. Prices, title and description use null-aware
 * equality, while end time, bid count and listing type use !=.
 */
package app.offer;

import java.util.ArrayList;
import java.util.List;

import app.deals2.DealOffer;
import app.deals2.ListingType;
import app.deals2.OfferField;
import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class OfferChangeDetector implements UpdatedFieldsDetector {

    private final Logger logger;

    public OfferChangeDetector(Logger logger) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.logger = logger;
    }

    @Override // app.offer.UpdatedFieldsDetector
    public List<OfferField> detectChanges(DealOffer newOffer, DealOffer existingOffer) {
        Intrinsics.checkNotNullParameter(newOffer, "newOffer");
        Intrinsics.checkNotNullParameter(existingOffer, "existingOffer");
        ArrayList arrayList = new ArrayList();
        // An end-time change is always reported, but it is logged only when the new offer tracks
        // its end time.
        if (newOffer.getEndTime() != existingOffer.getEndTime()) {
            if (newOffer.isEndTimeTracked()) {
                // Log lines name the offer by the existing offer's id.
                this.logger.logInfo("DealOfferUpdatedFieldsDetector - " + existingOffer.getOfferId() + " - endTime - differ: " + newOffer.getEndTime() + " | old: " + existingOffer.getEndTime());
            }
            arrayList.add(OfferField.END_TIME);
        }
        // Intrinsics.areEqual treats two nulls as equal and null against a value as different, so
        // null versus 9.99f reports BUY_IT_NOW_PRICE. Float values compare with equals, so 0.0f
        // and -0.0f count as different.
        if (!Intrinsics.areEqual(newOffer.getBuyItNowPrice(), existingOffer.getBuyItNowPrice())) {
            Logger logger = this.logger;
            String offerId = existingOffer.getOfferId();
            Float newPrice = newOffer.getBuyItNowPrice();
            Float oldPrice = existingOffer.getBuyItNowPrice();
            logger.logInfo("DealOfferUpdatedFieldsDetector - " + offerId + " - buyItNowPrice - differ: " + newPrice + " | old: " + oldPrice);
            arrayList.add(OfferField.BUY_IT_NOW_PRICE);
        }
        if (!Intrinsics.areEqual(newOffer.getBidPrice(), existingOffer.getBidPrice())) {
            Logger logger = this.logger;
            String offerId = existingOffer.getOfferId();
            Float newPrice = newOffer.getBidPrice();
            Float oldPrice = existingOffer.getBidPrice();
            logger.logInfo("DealOfferUpdatedFieldsDetector - " + offerId + " - bidPrice - differ: " + newPrice + " | old: " + oldPrice);
            arrayList.add(OfferField.BID_PRICE);
        }
        // Bid counts are compared with !=; a change from 3 to 4 adds BID_COUNT.
        if (newOffer.getBidCount() != existingOffer.getBidCount()) {
            this.logger.logInfo("DealOfferUpdatedFieldsDetector - " + existingOffer.getOfferId() + " - bidCount - differ: " + newOffer.getBidCount() + " | old: " + existingOffer.getBidCount());
            arrayList.add(OfferField.BID_COUNT);
        }
        // Listing types compare by identity, which for enum constants is the same as equality.
        if (newOffer.getAuctionType() != existingOffer.getAuctionType()) {
            Logger logger = this.logger;
            String offerId = existingOffer.getOfferId();
            ListingType newType = newOffer.getAuctionType();
            ListingType oldType = existingOffer.getAuctionType();
            logger.logInfo("DealOfferUpdatedFieldsDetector - " + offerId + " - auctionType - differ: " + newType + " | old: " + oldType);
            arrayList.add(OfferField.AUCTION_TYPE);
        }
        if (!Intrinsics.areEqual(newOffer.getTitle(), existingOffer.getTitle())) {
            this.logger.logInfo("DealOfferUpdatedFieldsDetector - " + existingOffer.getOfferId() + " - title - differ: " + newOffer.getTitle() + " | old: " + existingOffer.getTitle());
            arrayList.add(OfferField.TITLE);
        }
        if (!Intrinsics.areEqual(newOffer.getDescription(), existingOffer.getDescription())) {
            this.logger.logInfo("DealOfferUpdatedFieldsDetector - " + existingOffer.getOfferId() + " - description -  differ: " + newOffer.getDescription() + " | old: " + existingOffer.getDescription());
            arrayList.add(OfferField.DESCRIPTION);
        }
        if (!Intrinsics.areEqual(newOffer.getShippingPrice(), existingOffer.getShippingPrice())) {
            Logger logger = this.logger;
            String offerId = existingOffer.getOfferId();
            Float newPrice = newOffer.getShippingPrice();
            Float oldPrice = existingOffer.getShippingPrice();
            logger.logInfo("DealOfferUpdatedFieldsDetector - " + offerId + " - shippingPrice -  differ: " + newPrice + " | old: " + oldPrice);
            // A shipping price difference is reported as SHIPPING_COST.
            arrayList.add(OfferField.SHIPPING_COST);
        }
        return arrayList;
    }
}
