/*
 * Applies the existing-deals count filter to each list of offer pairs, keyed by subscription id
 * and the count from OfferPairsMapper. The list either passes through unchanged or is swapped for
 * an empty list, which flattens to no updates at all.
 */
package app.deals.update;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

import kotlin.collections.CollectionsKt;

import android.util.Pair;

final class PairsFilter implements Function {
    final DealOfferUpdateManager manager;
    final long id;
    final long newCount;

    PairsFilter(DealOfferUpdateManager dealOfferupdatemanager, long id, long newCount)
    {
        this.manager = dealOfferupdatemanager;
        this.id = id;
        this.newCount = newCount;
    }

    public final List<Pair> filterPairs(List<Pair> pairs)
    {
        // When shouldFilter returns true, the pairs are replaced by CollectionsKt.k(); otherwise the same
        // list passes through.
        if(DealOfferUpdateManager.getNoExistingDealsFilter(manager).shouldFilter(id, newCount, pairs))
            return CollectionsKt.emptyList();
        else
            return pairs;
    }

    @Override
    public Object apply(Object obj) {
        // Untyped bridge that casts the emitted list and delegates to filterPairs.
        return filterPairs((List)obj);
    }
}
