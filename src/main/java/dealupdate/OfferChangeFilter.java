/*
 * Classifies a changed-field list for DealOfferMerger and rate-limits end-time-only updates. The
 * field lists are fixed constants: END_TIME alone, SHIPPING_COST alone, and both together.
 * Exact-list tests depend on order and duplicates; the combined test compares sets. The interval
 * check compares the two offers' update times against a 30-minute minimum.
 */
package dealupdate;

import app.deals2.DealOffer;
import app.deals2.OfferField;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OfferChangeFilter {

    public static final Companion Companion = new Companion(null);
    /**
     * 30 minutes is 1,800,000 ms.
     */
    private static final long minBidIntervalMillis = TimeUnit.MINUTES.toMillis(30L);
    private static final List endTimeFields = CollectionsKt.listOf(OfferField.END_TIME);
    private static final List shippingFields = CollectionsKt.listOf(OfferField.SHIPPING_COST);
    private static final List relevantFields = CollectionsKt.plus(endTimeFields, shippingFields);

    private final boolean hasOnlyRelevantFields(List list) {
        // Compares as sets, so [SHIPPING_COST, END_TIME, END_TIME] matches; [END_TIME] alone or a
        // list with any extra field does not.
        return Intrinsics.areEqual(CollectionsKt.toSet(list), CollectionsKt.toSet(relevantFields));
    }

    private final boolean isShippingCostOnly(List list) {
        // Requires exactly the one-element list [SHIPPING_COST]; a duplicate entry makes it false.
        return Intrinsics.areEqual(list, shippingFields);
    }

    public final boolean isBidIntervalElapsed(DealOffer dealOffer, DealOffer dealOffer2) {
        Intrinsics.checkNotNullParameter(dealOffer, "newOffer");
        Intrinsics.checkNotNullParameter(dealOffer2, "existingOffer");
        // Example: update times 1,800,000 ms apart give true, and 1,799,999 give false. A new
        // offer older than the stored one gives a negative gap and false.
        return dealOffer.getUpdateTime() - dealOffer2.getUpdateTime() >= minBidIntervalMillis;
    }

    public final boolean isEndTimeChangeOnly(DealOffer dealOffer, List list) {
        Intrinsics.checkNotNullParameter(dealOffer, "newOffer");
        Intrinsics.checkNotNullParameter(list, "changedFields");
        // Requires exactly [END_TIME] and a deal that has not ended. An ended deal falls through
        // to the other checks.
        return Intrinsics.areEqual(list, endTimeFields) && !dealOffer.isEnded();
    }

    public final boolean isRelevantChange(DealOffer dealOffer, List list) {
        Intrinsics.checkNotNullParameter(dealOffer, "newOffer");
        Intrinsics.checkNotNullParameter(list, "changedFields");
        return hasOnlyRelevantFields(list) ||
                isShippingCostOnly(list) ||
                isEndTimeChangeOnly(dealOffer, list);
    }

    public final static class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {

        }
    }
}
