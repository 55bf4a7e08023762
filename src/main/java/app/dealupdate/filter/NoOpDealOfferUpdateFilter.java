/*
 * Update filter that never drops anything: after the null checks, which throw for a null argument,
 * it always returns false.
 */
package app.dealupdate.filter;

import java.util.List;

import app.deals2.DealOffer;
import app.filter3.EventFilter;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpDealOfferUpdateFilter implements EventFilter {
    @Override
    public boolean filter(DealOffer existingOffer, DealOffer newDealOffer, List changedFields) {
        Intrinsics.checkNotNullParameter(existingOffer, "existingOffer");
        Intrinsics.checkNotNullParameter(newDealOffer, "newDealOffer");
        Intrinsics.checkNotNullParameter(changedFields, "changedFields");
        return false;
    }
}
