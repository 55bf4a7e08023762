package deals.pricing;

public final class DealOfferHasher {

    private final DealOfferHashCalculator calculator;

    public DealOfferHasher(DealOfferHashCalculator calculator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(calculator, "calculator");
        this.calculator = calculator;
    }

    /**
     * Offers with the same title, description, buy-it-now and bid prices, bid count and listing
     * type hash alike. The end time counts only when the offer supports one.
     */
    public final int hashDealOffer(app.deals2.DealOffer dealOffer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        DealOfferHashCalculator calculator2 = this.calculator;
        String title = dealOffer.getTitle();
        String merchantId = dealOffer.getDescription();
        Float price = dealOffer.getBuyItNowPrice();
        Float originalPrice = dealOffer.getBidPrice();
        int inventoryCount = dealOffer.getBidCount();
        long itemId = dealOffer.getEndTime();
        app.deals2.ListingType auctionType = dealOffer.getAuctionType();
        // A null listing type stops here and never reaches computeHash.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(auctionType, "getAuctionType(...)");
        return calculator2.computeHash(title, merchantId, price, originalPrice, inventoryCount, itemId, auctionType, dealOffer.getEndTimeSupported());
    }
}
