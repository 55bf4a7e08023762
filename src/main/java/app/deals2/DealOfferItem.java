/*
 * Pairs one subscription with the offers found for it and compares, hashes and prints the pair by
 * both values. The offers list is stored exactly as passed in, without a copy, so changes made to
 * that list by the caller show through getOffers, equals and hashCode.
 */
package app.deals2;

import java.util.List;

/**
 * The offers found for one subscription in one fetch, as they are handed on to be notified.
 */
public final class DealOfferItem {
    private final DealSubscription subscription;
    private final List<DealOffer> offers;

    public DealOfferItem(DealSubscription subscription, List<DealOffer> offers) {
        this.subscription = subscription;
        this.offers = offers;
    }

    public DealSubscription getSubscription() {
        return subscription;
    }

    public List<DealOffer> getOffers() {
        return offers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DealOfferItem)) {
            return false;
        }
        DealOfferItem other = (DealOfferItem) o;
        return subscription.equals(other.subscription) && offers.equals(other.offers);
    }

    @Override
    public int hashCode() {
        // Folds the two hashes as subscription hash times 31 plus list hash, so two items that are
        // equal in both parts get the same hash.
        return subscription.hashCode() * 31 + offers.hashCode();
    }

    @Override
    public String toString() {
        return "DealOfferItem(subscription=" + subscription + ", offers=" + offers + ")";
    }
}
