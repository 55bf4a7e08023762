/*
 * Wraps the repository call that removes offers which ended before a given timestamp.
 */
package pelmetor;

import data.tutorial.repository.TutorialRepository;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Single;

public final class OldDealsRemover {

    private final TutorialRepository dealOfferRepository;

    public OldDealsRemover(
            TutorialRepository dealOfferRepository
    ) {
        Intrinsics.checkNotNullParameter(
                dealOfferRepository,
                "dealOfferRepository"
        );
        this.dealOfferRepository = dealOfferRepository;
    }


    public final Single removeEndedOffers(
            long timestamp
    ) {
        // The cleanup chain reads this Single's value as a Number and logs it as the count
        // removed. An error here ends the whole cleanup pass.
        Single removeOffersThatEnded = dealOfferRepository.observeTutorial(timestamp);

        Intrinsics.checkNotNullExpressionValue(
                removeOffersThatEnded,
                "removeOffersThatEnded(...)");

        return removeOffersThatEnded;
    }


}
