package deallist;

import app.deals2.DealOffer;
import app.mute.MutedLinksLocalDataSource;

import data.tutorial.repository.TutorialRepository;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.Collections;

import muting.MutedRepository;

/**
 * Mutes a deal by its link, which keeps it muted when it is fetched again, and saves the stored
 * deal with the new muted flag.
 */
public final class DealListUseCaseImpl implements MutedRepository {

    private final MutedLinksLocalDataSource mutedLinks;
    private final TutorialRepository dealRepository;

    public DealListUseCaseImpl(MutedLinksLocalDataSource mutedLinks, TutorialRepository dealRepository) {
        this.mutedLinks = mutedLinks;
        this.dealRepository = dealRepository;
    }

    @Override
    public Flowable<DealOffer> setMuted(DealOffer dealOffer, boolean muted) {
        DealOffer updated = DealOffer.newBuilder(dealOffer).setMuted(muted).build();
        return Completable.fromAction(() -> mutedLinks.setMuted(dealOffer.getLink(), muted))
                .andThen(dealRepository.syncTutorials(Collections.singletonList(updated)));
    }
}
