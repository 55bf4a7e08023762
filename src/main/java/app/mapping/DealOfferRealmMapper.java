/*
 * Maps deal offers between the app model DealOffer and the stored deal.DealOffer in both
 * directions. merge overwrites the scalar fields of the stored object it is given and rebuilds its
 * four lists from the offer. Along the way it computes the price and the price including shipping
 * through DealOfferPrices and, for notifiable offers, a hash through the injected DealOfferHasher.
 * convert reads a stored object back through DealOffer's builder, turning price samples, bid
 * counts and changed-field names back into model values. Enum-like values travel as names or raw
 * values: OfferField by constant name, and the service location by its value through
 * Country.fromValue.
 */
package app.mapping;

import app.criteria.Country;
import app.deals2.DealOffer;
import app.deals2.OfferField;
import app.deals2.Price;
import deal.BidCountHistory;
import deal.PriceSample;
import deal.TextItem;
import deals.pricing.DealOfferHasher;
import deals.pricing.DealOfferPrices;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DealOfferRealmMapper implements ModelMapper<DealOffer,deal.DealOffer>, DealOfferMapper {

    /**
     * Produces the value stored as the last-notification hash when a notifiable offer is merged.
     */
    private final DealOfferHasher hashcodeFactory;

    public DealOfferRealmMapper(DealOfferHasher hashcodeFactory) {
        // Rejects a null hasher at construction, and the field is final, so hashDealOffer is never
        // reached without a hasher.
        Intrinsics.checkNotNullParameter(hashcodeFactory, "hashcodeFactory");
        this.hashcodeFactory = hashcodeFactory;
    }

    @Override
    public deal.DealOffer merge(deal.DealOffer realmEntity, DealOffer model) {
        return updateRealmObject(realmEntity, model);
    }

    @Override
    public DealOffer convert(deal.DealOffer realmEntity) {
        return toDealOffer(realmEntity);
    }

    /**
     * Overwrites the given stored object in place and returns it, with each history list rebuilt
     * from the offer and passed to a replace method. No id is assigned here, so the stored object
     * keeps whatever id it already held.
     */
    public deal.DealOffer updateRealmObject(deal.DealOffer realmObject, DealOffer dealOffer) {
        Intrinsics.checkNotNullParameter(realmObject, "realmObject");
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        realmObject.assignSubscriptionId(dealOffer.getSubscriptionId());
        realmObject.assignDescription(dealOffer.getDescription());
        realmObject.assignEndTime(dealOffer.getEndTime());
        realmObject.assignFoundTime(dealOffer.getFoundTime());
        realmObject.assignUpdateTime(dealOffer.getUpdateTime());
        realmObject.assignPubTime(dealOffer.getPubTime());
        realmObject.assignImageUrl(dealOffer.getImageUrl());
        // Each model Price becomes a PriceSample with the same price and time; an empty history
        // gives an empty list.
        Iterable $this$map$iv = dealOffer.getBidPriceHistories();
        Intrinsics.checkNotNullExpressionValue($this$map$iv, "getBidPriceHistories(...)");
        // collectionSizeOrDefault presizes the list to the source's size when the source is a
        // Collection, and to 10 otherwise.
        Collection destination$iv$iv = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
        Iterator iterator = $this$map$iv.iterator();
        while (iterator.hasNext()) {
            Object item$iv$iv = iterator.next();
            Price price = (Price) item$iv$iv;
            destination$iv$iv.add(new PriceSample(price.getPrice(), price.getTime()));
        }
        realmObject.replaceBidPriceHistories((List) destination$iv$iv);
        // Both prices are derived from the whole offer by DealOfferPrices rather than copied from
        // single fields, and toDealOffer sets neither of them back on the model.
        realmObject.assignPrice(new DealOfferPrices().getPrice(dealOffer));
        realmObject.assignPriceIncludingShipping(new DealOfferPrices().getTotalPrice(dealOffer));
        Iterable $this$map$iv2 = dealOffer.getBidCountHistories();
        Intrinsics.checkNotNullExpressionValue($this$map$iv2, "getBidCountHistories(...)");
        Collection destination$iv$iv2 = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv2, 10));
        Iterator iterator2 = $this$map$iv2.iterator();
        while (iterator2.hasNext()) {
            Object item$iv$iv2 = iterator2.next();
            // Written with its full name because the stored deal.BidCountHistory is imported under
            // the same simple name.
            app.deals2.BidCountHistory bidCount = (app.deals2.BidCountHistory) item$iv$iv2;
            destination$iv$iv2.add(new BidCountHistory(bidCount.getCount(), bidCount.getTimestamp()));
        }
        realmObject.replaceBidCountHistories((List) destination$iv$iv2);
        realmObject.assignAuctionType(dealOffer.getAuctionType());
        realmObject.assignLink(dealOffer.getLink());
        Iterable $this$map$iv3 = dealOffer.getBuyItNowPriceHistories();
        Intrinsics.checkNotNullExpressionValue($this$map$iv3, "getBuyItNowPriceHistories(...)");
        Collection destination$iv$iv3 = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv3, 10));
        Iterator iterator3 = $this$map$iv3.iterator();
        while (iterator3.hasNext()) {
            Object item$iv$iv3 = iterator3.next();
            Price price2 = (Price) item$iv$iv3;
            destination$iv$iv3.add(new PriceSample(price2.getPrice(), price2.getTime()));
        }
        realmObject.replaceBuyItNowPriceHistories((List) destination$iv$iv3);
        realmObject.assignTitle(dealOffer.getTitle());
        realmObject.assignOfferStateType(dealOffer.getOfferStatus());
        realmObject.assignNextNotificationTime(dealOffer.getNextNotificationTime());
        realmObject.assignMeetsCriteria(dealOffer.getMeetsCriteria());
        realmObject.assignMuted(dealOffer.getMuted());
        realmObject.assignAvailable(dealOffer.getAvailable());
        // Written only when the offer is to be notified; otherwise the value stored by an earlier merge
        // stays. The stored value is the hasher's result for the whole offer.
        if (dealOffer.isNotifiable()) {
            realmObject.assignLastNotificationHashCode(this.hashcodeFactory.hashDealOffer(dealOffer));
        }
        // Stored as the country's raw value; toDealOffer maps it back with Country.fromValue.
        realmObject.assignServiceLocation(dealOffer.getServiceLocation().getValue());
        List lastChangedFields = dealOffer.getLastChangedFields();
        Intrinsics.checkNotNullExpressionValue(lastChangedFields, "getLastChangedFields(...)");
        Iterable $this$map$iv4 = (Iterable) lastChangedFields;
        Collection destination$iv$iv4 = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv4, 10));
        Iterator iterator4 = $this$map$iv4.iterator();
        while (iterator4.hasNext()) {
            Object item$iv$iv4 = iterator4.next();
            OfferField it = (OfferField) item$iv$iv4;
            // Stored as enum constant names and read back with OfferField.valueOf, which throws
            // IllegalArgumentException for a name that is not a constant, so renaming an
            // OfferField constant breaks reading offers stored under the old name.
            destination$iv$iv4.add(it.name());
        }
        realmObject.replaceLastChangedFields((List) destination$iv$iv4);
        realmObject.assignEndTimeSupported(dealOffer.getEndTimeSupported());
        realmObject.assignCurrency(dealOffer.getCurrency());
        realmObject.assignShippingPrice(dealOffer.getShippingPrice());
        return realmObject;
    }

    /**
     * Builds a new model offer without changing the stored object. The numeric stored id becomes
     * the model's string id through String.valueOf, e.g. 42 becomes "42".
     */
    public DealOffer toDealOffer(deal.DealOffer offer) {
        Intrinsics.checkNotNullParameter(offer, "offer");
        DealOffer.Builder builder = DealOffer.builder().setId(String.valueOf(offer.getId())).setTitle(offer.getTitle()).setImageUrl(offer.getImageUrl());
        List buyItNowPriceHistories = offer.getBuyItNowPriceHistories();
        Intrinsics.checkNotNullExpressionValue(buyItNowPriceHistories, "getBuyItNowPriceHistories(...)");
        Iterable $this$map$iv = (Iterable) buyItNowPriceHistories;
        Collection destination$iv$iv = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
        // Stored samples are copied back into model Price values with the same price and time.
        for (Object item$iv$iv : $this$map$iv) {
            PriceSample priceSample = (PriceSample) item$iv$iv;
            destination$iv$iv.add(new Price(priceSample.copyPrice(), priceSample.copyTime()));
        }
        DealOffer.Builder builder2 = builder.setBuyItNowPriceHistories((List) destination$iv$iv);
        Iterable $this$map$iv2 = offer.getBidCountHistories();
        Intrinsics.checkNotNullExpressionValue($this$map$iv2, "getBidCountHistories(...)");
        Collection destination$iv$iv2 = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv2, 10));
        for (Object item$iv$iv2 : $this$map$iv2) {
            // Here BidCountHistory is the stored type, and the model type is the one written with
            // its full name.
            BidCountHistory bidCount = (BidCountHistory) item$iv$iv2;
            destination$iv$iv2.add(new app.deals2.BidCountHistory(bidCount.copyCount(), bidCount.copyTime()));
        }
        DealOffer.Builder builder3 = builder2.setBidCountHistories((List) destination$iv$iv2);
        Iterable $this$map$iv3 = offer.getBidPriceHistories();
        Intrinsics.checkNotNullExpressionValue($this$map$iv3, "getBidPriceHistories(...)");
        Collection destination$iv$iv3 = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv3, 10));
        for (Object item$iv$iv3 : $this$map$iv3) {
            PriceSample priceSample2 = (PriceSample) item$iv$iv3;
            destination$iv$iv3.add(new Price(priceSample2.copyPrice(), priceSample2.copyTime()));
        }
        // The notified flag mirrors whether a hash was stored; this is the counterpart of the
        // guarded write in updateRealmObject.
        DealOffer.Builder builder4 = builder3.setBidPriceHistories((List) destination$iv$iv3).setListingType(offer.auctionTypeEnum()).setEndTime(offer.getEndTime()).setFoundTime(offer.getFoundTime()).setPubTime(offer.getPubTime()).setUpdateTime(offer.getUpdateTime()).setLink(offer.getLink()).setDescription(offer.getDescription()).setSubscriptionId(offer.getSubscriptionId()).setStatus(offer.offerStateEnum()).setNextNotificationTime(offer.getNextNotificationTime()).setEndTimeSupported(offer.isEndTimeSupported()).setAvailable(offer.isAvailable()).setMuted(offer.isMuted()).setMeetsCriteria(offer.meetsCriteria()).setNotified(offer.hasLastNotificationHashCode());
        List lastChangedFields = offer.getLastChangedFields();
        Intrinsics.checkNotNullExpressionValue(lastChangedFields, "getLastChangedFields(...)");
        Iterable $this$map$iv4 = (Iterable) lastChangedFields;
        Collection destination$iv$iv4 = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv4, 10));
        for (Object item$iv$iv4 : $this$map$iv4) {
            TextItem it = (TextItem) item$iv$iv4;
            String string = it.copyText();
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // valueOf is not guarded here, so a single unknown stored name makes the whole
            // conversion throw.
            destination$iv$iv4.add(OfferField.valueOf(string));
        }
        // Currency and shipping price are copied as stored, while the two prices derived in
        // updateRealmObject are not set on the builder.
        DealOffer.Builder builder5 = builder4.setChangedFields((List) destination$iv$iv4).setServiceLocation(Country.fromValue(offer.getServiceLocation())).setCurrency(offer.getCurrency()).setShippingPrice(offer.getShippingPrice());
        DealOffer result = builder5.build();
        Intrinsics.checkNotNullExpressionValue(result, "build(...)");
        return result;
    }
}
