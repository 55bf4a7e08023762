/*
 * Holds a fetch's status, its subscription and the offers it returned, each stored as passed to
 * the constructor.
 */
package offers;

import java.util.List;

import app.deals2.DealSubscription;

/**
 * The offers fetched for one subscription, with the outcome of the fetch.
 */
public final class DealOffersResult {

    /**
     * OK is the only constant.
     */
    public enum Status {
        OK
    }

    private final Status status;
    private final DealSubscription dealSubscription;
    /**
     * A raw List, so callers cast each element to the offer type they expect.
     */
    private final List dealOffers;

    public DealOffersResult(Status status, DealSubscription dealSubscription, List dealOffers) {
        this.status = status;
        this.dealSubscription = dealSubscription;
        this.dealOffers = dealOffers;
    }

    public Status getStatus() {
        return status;
    }

    public DealSubscription getDealSubscription() {
        return dealSubscription;
    }

    public List getDealOffers() {
        return dealOffers;
    }
}
