/*
 * Derives a single display price and a total with shipping from a DealOffer. Both prefer the
 * buy-it-now price, fall back to the bid price, and use 0 when both are missing.
 */
package deals.pricing;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DealOfferPrices {

    public static final Companion Companion = new Companion(null);

    /**
     * Returns the first non-null price; when both are null the result is null and priceOrDefault
     * replaces it.
     */
    private final Float firstNonNull(Float price, Float originalPrice) {
        if (price != null) {
            return price;
        }
        if (originalPrice != null) {
            return originalPrice;
        }
        return null;
    }

    /**
     * For example priceOrDefault(null, 5.0f) gives 5.0, and priceOrDefault(null, null) gives 0.0.
     */
    public final float priceOrDefault(Float price, Float originalPrice) {
        Float resolvedPrice = firstNonNull(price, originalPrice);
        return resolvedPrice != null ? resolvedPrice.floatValue() : 0.0f;
    }

    public final float getPrice(app.deals2.DealOffer dealOffer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return priceOrDefault(dealOffer.getBuyItNowPrice(), dealOffer.getBidPrice());
    }

    /**
     * The total adds shipping to the resolved price, with missing shipping counted as 0: a 10.0
     * price plus 2.5 shipping gives 12.5.
     */
    public final float getTotalPrice(app.deals2.DealOffer dealOffer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        float priceOrDefault = priceOrDefault(dealOffer.getBuyItNowPrice(), dealOffer.getBidPrice());
        Number shippingCost = dealOffer.getShippingCost();
        if (shippingCost == null) {
            shippingCost = Float.valueOf(0.0f);
        }
        return priceOrDefault + shippingCost.floatValue();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
