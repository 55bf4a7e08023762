/*
 * Combines several update filters so that an update is dropped when any one of them asks for it.
 */
package app.dealupdate.filter;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.deals2.DealOffer;
import app.filter3.EventFilter;
import kotlin.jvm.internal.Intrinsics;

public final class CompositeDealOfferUpdateFilter implements EventFilter {
    private final List filters;

    /**
     * The list is stored as given, so later changes to it alter which filters run.
     */
    public CompositeDealOfferUpdateFilter(List filters) {
        Intrinsics.checkNotNullParameter(filters, "filters");
        this.filters = filters;
    }

    @Override
    public boolean filter(DealOffer existingOffer, DealOffer newDealOffer, List changedFields) {
        Intrinsics.checkNotNullParameter(existingOffer, "existingOffer");
        Intrinsics.checkNotNullParameter(newDealOffer, "newDealOffer");
        Intrinsics.checkNotNullParameter(changedFields, "changedFields");
        Iterable filterList = this.filters;
        // the update is filtered as soon as any single filter rejects it
        if ((!(filterList instanceof Collection) || !((Collection) filterList).isEmpty())) {
            Iterator iterator = filterList.iterator();
            while (iterator.hasNext()) {
                EventFilter filter = (EventFilter) iterator.next();
                boolean filtered = filter.filter(existingOffer, newDealOffer, changedFields);
                if (filtered) {
                    return true;
                }
            }
        }
        return false;
    }
}
