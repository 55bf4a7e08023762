package deals.pricing;

public final class DealOfferHasher {

    private final DealOfferHashCalculator calculator;

    public DealOfferHasher(DealOfferHashCalculator calculator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(calculator, "calculator");
        this.calculator = calculator;
    }

    /**
     * Offers with the same title, merchant, prices, inventory and listing type hash alike. The
     * item id counts only when shouldIncludeStartTime is true.
     */
    public final int hashDealOffer(app.deals2.DealOffer dealOffer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        DealOfferHashCalculator calculator2 = this.calculator;
        String title = dealOffer.getTitle();
        String merchantId = dealOffer.getMerchantId();
        Float price = dealOffer.getPrice();
        Float originalPrice = dealOffer.getOriginalPrice();
        int inventoryCount = dealOffer.getInventoryCount();
        long itemId = dealOffer.getItemId();
        app.deals2.ListingType auctionType = dealOffer.getAuctionType();
        // A null listing type stops here and never reaches computeHash.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(auctionType, "getAuctionType(...)");
        return calculator2.computeHash(title, merchantId, price, originalPrice, inventoryCount, itemId, auctionType, dealOffer.shouldIncludeStartTime());
    }
}
