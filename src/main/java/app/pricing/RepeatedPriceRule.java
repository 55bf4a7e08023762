/*
 * Matches when the new price equals one of the three newest stored prices and a lower price
 * appears at least twice among those three. takeLatestThree sorts newest first with
 * PriceHistoryNewestComparator, containsNewPrice checks that the new value is present, and
 * findRepeatedPrice groups the entries by value to find the repeat.
 */
package app.pricing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.deals2.Price;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RepeatedPriceRule implements PriceHistoryRule {

    public static final Companion INSTANCE = new Companion(null);

    @Override
    public boolean matches(Collection priceHistories, Price newPriceHistory) {
        Intrinsics.checkNotNullParameter(priceHistories, "priceHistories");
        Intrinsics.checkNotNullParameter(newPriceHistory, "newPriceHistory");
        boolean havePriceRepetitions = false;
        // With fewer than three stored prices the rule cannot apply, and the result stays false.
        Collection validPriceHistories = priceHistories.size() >= 3 ? priceHistories : null;
        if (validPriceHistories != null) {
            List latestHistories = takeLatestThree(priceHistories);
            if (containsNewPrice(latestHistories, newPriceHistory)) {
                Float repeatedPrice = findRepeatedPrice(latestHistories);
                // Example: newest values 10, 12, 10 with a new price of 12 gives true, because 12
                // is present, 10 repeats and 10 is below 12. A new price of 10 fails, since the
                // repeated 10 is not below it.
                if (repeatedPrice != null && repeatedPrice.floatValue() < newPriceHistory.getValue()) {
                    havePriceRepetitions = true;
                }
            }
        }
        return havePriceRepetitions;
    }

    private final List takeLatestThree(Collection collection) {
        return CollectionsKt.take(CollectionsKt.sortedWith((Iterable) collection, new PriceHistoryNewestComparator()), 3);
    }

    private final boolean containsNewPrice(List list, Price newPricePoint) {
        Iterable iterable = (Iterable) list;
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        } else {
            for (Object element : iterable) {
                if (((Price) element).getValue() == newPricePoint.getValue()) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Float findRepeatedPrice(List priceHistories) {
        // LinkedHashMap keeps the groups in newest-first order of first appearance. With three
        // entries at most one value can have more than one member, so the first repeated group is
        // the only one.
        Map historiesByPrice = new LinkedHashMap();
        for (Object element : (Iterable) priceHistories) {
            Float price = ((Price) element).getValue();
            Object group = historiesByPrice.get(price);
            if (group == null) {
                group = new ArrayList();
                historiesByPrice.put(price, group);
            }
            ((List) group).add(element);
        }
        Map repeatedPrices = new LinkedHashMap();
        for (Map.Entry priceGroup : (Set<Map.Entry>) historiesByPrice.entrySet()) {
            if (((List) priceGroup.getValue()).size() > 1) {
                repeatedPrices.put(priceGroup.getKey(), priceGroup.getValue());
            }
        }
        Map.Entry entry = (Map.Entry) CollectionsKt.firstOrNull((Iterable) repeatedPrices.entrySet());
        // Null when all three values differ, which makes matches return false.
        return entry != null ? (Float) entry.getKey() : null;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
