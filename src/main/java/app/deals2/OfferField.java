package app.deals2;

/**
 * The fields of a deal offer whose changes are detected and shown. Stored by constant name in
 * deal.DealOffer.lastChangedFields.
 */
public enum OfferField {
    END_TIME,
    BUY_IT_NOW_PRICE,
    BID_PRICE,
    BID_COUNT,
    AUCTION_TYPE,
    TITLE,
    DESCRIPTION,
    SHIPPING_COST
}
