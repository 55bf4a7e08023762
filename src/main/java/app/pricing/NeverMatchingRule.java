/*
 * PriceHistoryRule that never matches. After rejecting null arguments with an exception, matches
 * returns false for every input.
 */
package app.pricing;

import java.util.Collection;

import app.deals2.Price;

import kotlin.jvm.internal.Intrinsics;

public final class NeverMatchingRule implements PriceHistoryRule {
    @Override
    public boolean matches(Collection priceHistories, Price newPriceHistory) {
        Intrinsics.checkNotNullParameter(priceHistories, "priceHistories");
        Intrinsics.checkNotNullParameter(newPriceHistory, "newPriceHistory");
        return false;
    }
}
