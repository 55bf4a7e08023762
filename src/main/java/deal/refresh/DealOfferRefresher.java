/*
 * Exposes one refresh action: it runs the repository's observeAllTutorials stream and clears the
 * cache only after that stream completes.
 */
package deal.refresh;

import data.tutorial.repository.TutorialRepository;

import cache.CacheClearer;

import io.reactivex.rxjava3.core.Completable;

public final class DealOfferRefresher {

    private final TutorialRepository dealOfferRepository;
    private final CacheClearer dealsFetcher;

    public DealOfferRefresher(
        TutorialRepository dealOfferRepository,
        CacheClearer dealsFetcher
    ) {
        this.dealOfferRepository = dealOfferRepository;
        this.dealsFetcher = dealsFetcher;
    }

    /**
     * The returned Completable is lazy, so nothing runs until it is subscribed. If the stream
     * fails, doOnComplete does not fire and the cache is left as it was.
     */
    public Completable refreshDeals() {
        return dealOfferRepository
            .observeAllTutorials()
            .doOnComplete(() -> {
                dealsFetcher.clear();
            });
    }
}
