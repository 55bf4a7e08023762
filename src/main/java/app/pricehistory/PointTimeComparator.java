/*
 * Orders prices by ascending timestamp; the view model uses it to sort the flattened prices of
 * every series before reading span and minimum.
 */
package app.pricehistory;

import java.util.Comparator;

import app.deals2.Price;
import kotlin.comparisons.ComparisonsKt;

public final class PointTimeComparator implements Comparator<Price> {
    @Override
    public final int compare(Price o1, Price o2) {
        return ComparisonsKt.compareValues(o1.getTimestamp(), o2.getTimestamp());
    }
}
