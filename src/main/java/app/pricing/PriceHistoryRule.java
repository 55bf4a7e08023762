/*
 * Decides whether a new price, judged against the stored price histories, fits a pattern.
 */
package app.pricing;

import java.util.Collection;

import app.deals2.Price;

public interface PriceHistoryRule {
    boolean matches(Collection priceHistories, Price newPriceHistory);
}
