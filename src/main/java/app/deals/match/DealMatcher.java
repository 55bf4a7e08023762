package app.deals.match;

import deal.filter.SellaRoChain;

import app.deals2.DealOffer;
import app.deals2.DealSubscription;

/**
 * Match the deals against the filters.
 */
public final class DealMatcher {

    private final SellaRoChain criteriaChecker;

    public DealMatcher(SellaRoChain criteriaListChecker) {
        criteriaChecker = criteriaListChecker;
    }

    /**
     * Match a {@link DealOffer} against the filters defined
     * in {@link DealSubscription}
     *
     * @param dealSubscription the criterias to check against
     * @param dealOffer the offer
     * @return {@link DealOffer} with the match status
     */
    public DealOffer matchOffer(DealSubscription dealSubscription,
                                   DealOffer dealOffer) {
        // The offer counts as matching only when every criterion of the subscription passes the
        // chain.
        boolean matches =
                criteriaChecker.matchesAll(dealSubscription.getDealCriterias(), dealOffer);

        // The result is built from the given offer, with only the matching flag set here.
        return DealOffer.newBuilder(dealOffer)
                .setMatching(matches)
                .build();
    }
}
