package app.deals2;

/**
 * State of a deal offer, stored by constant name (deal.DealOffer.offerStateType).
 */
public enum DealStatus {
    NEW,
    UPDATED,
    ENDING_SOON,
    ENDED
}
