package app.filter3;

import app.deals2.DealOffer;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Compares a last saved offer with its updated version. Implementations give the list argument its
 * meaning.
 */
public interface EventFilter {
    boolean filter(DealOffer dealOffer, DealOffer dealOffer2, List list);

    abstract class DefaultImpls {
        // Bit 4 of the mask means the list argument was omitted and defaults to an empty list
        public static boolean filter(EventFilter eventFilter, DealOffer lastSavedEvent, DealOffer updatedEvent, List list, int first , Object second) {
            // A non-null marker means a super call with default arguments. That case is rejected
            // with an exception.
            if (second != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: filter");
            }
            if ((first & 4) != 0) {
                list = CollectionsKt.emptyList();
            }
            return eventFilter.filter(lastSavedEvent, updatedEvent, list);
        }
    }
}
