package app.mapping;

import app.deals2.DealOffer;

/**
 * Maps the app's deal offer to the stored deal.DealOffer row and back.
 */
public interface DealOfferMapper {

    /**
     * Overwrites the row from the offer and returns the same row.
     */
    deal.DealOffer updateRealmObject(deal.DealOffer realmObject, DealOffer dealOffer);

    DealOffer toDealOffer(deal.DealOffer offer);
}
