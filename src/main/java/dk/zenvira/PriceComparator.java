/*
 * Compares Price objects by timestamp only, so two prices with equal timestamps compare as equal
 * whatever their amounts.
 */
package dk.zenvira;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import app.deals2.Price;

// Orders prices from newest to oldest.
public final class PriceComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((Price) obj2).getTimestamp(), ((Price) obj).getTimestamp());
    }
}
