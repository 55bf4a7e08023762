/*
 * Takes the count read for a subscription and builds the stream of updated offers. It observes old
 * and new offer pairs for the loaded offers, runs each pair list through PairsFilter with that
 * count, flattens it into single pairs and maps each pair through PairToOfferUpdate.
 */
package app.deals.update;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

import org.reactivestreams.Publisher;

final class OfferPairsMapper implements  Function {
    final DealOfferUpdateManager manager;
    final List dealOffers;
    final long id;

    OfferPairsMapper(DealOfferUpdateManager dealOfferupdatemanager, List list, long id)
    {
        this.manager = dealOfferupdatemanager;
        this.dealOffers = list;
        this.id = id;
    }

    public final Publisher loadPairs(long newCount)
    {
        return
            DealOfferUpdateManager.getOfferRepository(manager)
                .observeTutorials(dealOffers)
                    .map(new PairsFilter(manager, id, newCount))
                    .flattenAsFlowable(PairsToIterable.INSTANCE)
                    .flatMapMaybe(new PairToOfferUpdate(manager));
    }


    @Override
    public Object apply(Object obj) {
        // The count arrives as a generic Number and is widened to long.
        return loadPairs(((Number)obj).longValue());
    }
}
