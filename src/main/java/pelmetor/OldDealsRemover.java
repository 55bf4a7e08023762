package pelmetor;

import data.tutorial.repository.TutorialRepository;

import rw.m_2;

import app.rx.s_2;

public final class OldDealsRemover {

    private final TutorialRepository dealOfferRepository;

    public OldDealsRemover(
            TutorialRepository dealOfferRepository
    ) {
        m_2.h(
                dealOfferRepository,
                "dealOfferRepository"
        );
        this.dealOfferRepository = dealOfferRepository;
    }


    /**
     * Passes the cutoff to the repository. DealOfferCleanup reads the emitted value as a Number,
     * the count of removed deals.
     */
    public final s_2 removeEndedOffers(
            long timestamp
    ) {
        s_2 removeOffersThatEnded = dealOfferRepository.observeTutorial(timestamp);

        m_2.g(
                removeOffersThatEnded,
                "removeOffersThatEnded(...)");

        return removeOffersThatEnded;
    }


}
