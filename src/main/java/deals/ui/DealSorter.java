/*
 * Returns a new list of deal offers ordered by the key a FilterOption picks: update, publication,
 * found or end date, or price with or without shipping. Each branch sorts with Kotlin's
 * sortedWith, which is stable and leaves the input list as it was. Descending orders reverse the
 * ascending result, so offers with equal keys come out in the opposite of their input order.
 * compareValues puts a null key before any non-null key, so nulls lead ascending lists and trail
 * descending ones.
 */
package deals.ui;

import app.deals2.DealOffer;
import app.deals2.FilterOption;

import kotlin.collections.CollectionsKt;

import kotlin.comparisons.ComparisonsKt;

import deals.pricing.DealOfferPrices;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.List;

public final class DealSorter {
    public static final DealSorter INSTANCE = new DealSorter();

    /**
     * Both arguments must be non-null, since the Kotlin checks throw before any sorting. An empty
     * deals list gives an empty result for every handled option.
     */
    public static final List sort(FilterOption sortEnum, List deals) {
        Intrinsics.checkNotNullParameter(sortEnum, "sortEnum");
        Intrinsics.checkNotNullParameter(deals, "deals");
        switch (sortEnum) {
            case UPDATE_DATE:
                // Newest update date first: sort ascending, then reverse. Example: update dates 1,
                // 3, 2 sort to 1, 2, 3 and are returned as 3, 2, 1.
                return CollectionsKt.reversed((Iterable) CollectionsKt.sortedWith((Iterable) deals, new Comparator() {
                    @Override public final int compare(Object obj, Object obj2) {
                        return ComparisonsKt.compareValues(((DealOffer) obj).getUpdateDate(), ((DealOffer) obj2).getUpdateDate());
                    }
                }));

            case PUB_DATE:
                return CollectionsKt.reversed((Iterable) CollectionsKt.sortedWith((Iterable) deals, new Comparator() {

                    @Override public final int compare(Object obj, Object obj2) {
                        return ComparisonsKt.compareValues(((DealOffer) obj).getPubDate(), ((DealOffer) obj2).getPubDate());
                    }
                }));

            case PRICE:
                // Cheapest first by DealOfferPrices.getPrice, with a new DealOfferPrices built for
                // each side of every comparison.
                return CollectionsKt.sortedWith((Iterable) deals, new Comparator() {

                    @Override public final int compare(Object obj, Object obj2) {
                        return ComparisonsKt.compareValues(new DealOfferPrices().getPrice((DealOffer) obj), new DealOfferPrices().getPrice((DealOffer) obj2));
                    }
                });

            case HIGHEST_PRICE:
                return CollectionsKt.reversed((Iterable) CollectionsKt.sortedWith((Iterable) deals, new Comparator() {

                    @Override public final int compare(Object obj, Object obj2) {
                        return ComparisonsKt.compareValues(new DealOfferPrices().getPrice((DealOffer) obj), new DealOfferPrices().getPrice((DealOffer) obj2));
                    }
                }));

            case END_DATE:
                // Latest end date first, the mirror of ENDING_SOONEST.
                return CollectionsKt.reversed((Iterable) CollectionsKt.sortedWith((Iterable) deals, new Comparator() {

                    @Override public final int compare(Object obj, Object obj2) {
                        return ComparisonsKt.compareValues(((DealOffer) obj).getEndDate(), ((DealOffer) obj2).getEndDate());
                    }
                }));

            case ENDING_SOONEST:
                // Earliest end date first; offers whose end date is null sort ahead of all dated
                // ones.
                return CollectionsKt.sortedWith((Iterable) deals, new Comparator() {

                    @Override public final int compare(Object obj, Object obj2) {
                        return ComparisonsKt.compareValues(((DealOffer) obj).getEndDate(), ((DealOffer) obj2).getEndDate());
                    }
                });

            case FOUND_DATE:
                return CollectionsKt.reversed((Iterable) CollectionsKt.sortedWith((Iterable) deals, new Comparator() {

                    @Override public final int compare(Object obj, Object obj2) {
                        return ComparisonsKt.compareValues(((DealOffer) obj).getFoundDate(), ((DealOffer) obj2).getFoundDate());
                    }
                }));

            case HIGHEST_PRICE_INCLUDING_SHIPPING:
                return CollectionsKt.reversed((Iterable) CollectionsKt.sortedWith((Iterable) deals, new Comparator() {

                    @Override public final int compare(Object obj, Object obj2) {
                        // Both shipping-inclusive options compare getTotalPrice instead of
                        // getPrice.
                        return ComparisonsKt.compareValues(new DealOfferPrices().getTotalPrice((DealOffer) obj), new DealOfferPrices().getTotalPrice((DealOffer) obj2));
                    }
                }));

            case PRICE_INCLUDING_SHIPPING:
                return CollectionsKt.sortedWith((Iterable) deals, new Comparator() {

                    @Override public final int compare(Object obj, Object obj2) {
                        return ComparisonsKt.compareValues(new DealOfferPrices().getTotalPrice((DealOffer) obj), new DealOfferPrices().getTotalPrice((DealOffer) obj2));
                    }
                });

            default:
                // Any FilterOption constant without a case above lands here and throws rather than
                // returning the list unsorted.
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    private DealSorter() {
    }
}
