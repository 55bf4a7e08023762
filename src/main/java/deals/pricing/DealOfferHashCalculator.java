/*
 * Combines an offer's fields into one int hash, with the usual multiply-by-31 scheme. Null fields
 * contribute 0, and the long id counts only when the caller asks for it.
 */
package deals.pricing;

public final class DealOfferHashCalculator {

    public final int computeHash(String title, String merchantId, Float price, Float originalPrice, int inventoryCount, long itemId, app.deals2.ListingType auctionType, boolean shouldIncludeStartTime) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(auctionType, "auctionType");
        // With every field null or zero, this step gives 0, and the rest of the hash comes from
        // the id and the listing type.
        int hashCode = ((((((((title != null ? title.hashCode() : 0) * 31) + (merchantId != null ? merchantId.hashCode() : 0)) * 31) + (price != null ? price.hashCode() : 0)) * 31) + (originalPrice != null ? originalPrice.hashCode() : 0)) * 31) + inventoryCount;
        if (shouldIncludeStartTime) {
            // Same folding of the long as Long.hashCode
            hashCode = (hashCode * 31) + (int) (itemId ^ (itemId >>> 32));
        }
        // An enum's hashCode is identity-based, so the result is only comparable within one
        // running process.
        return (hashCode * 31) + auctionType.hashCode();
    }
}
