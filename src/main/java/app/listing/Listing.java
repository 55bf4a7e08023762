package app.listing;

/**
 * One listing read from a marketplace search page: what the page shows of it.
 */
public final class Listing {
    private final String imageUrl;
    private final String title;
    private final String link;
    private final SaleFlags saleFlags;
    private final PriceInfo priceInfo;
    private final Long publishTime;
    private final Double shippingPrice;

    public Listing(String imageUrl, String title, String link, SaleFlags saleFlags, PriceInfo priceInfo,
            Long publishTime, Double shippingPrice) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.link = link;
        this.saleFlags = saleFlags;
        this.priceInfo = priceInfo;
        this.publishTime = publishTime;
        this.shippingPrice = shippingPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public SaleFlags getSaleFlags() {
        return saleFlags;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    /** When the listing was put up (ms), or null when the page does not show it. */
    public Long getPublishTime() {
        return publishTime;
    }

    /** The shipping cost, or null when the page shows none that can be read. */
    public Double getShippingPrice() {
        return shippingPrice;
    }

    /** The marketplace's listing id: a search page does not show it, so always null. */
    public String getId() {
        return null;
    }

    /** How the listing can be bought. */
    public static final class SaleFlags {
        private final boolean buyItNow;
        private final boolean bestOffer;
        private final boolean auction;
        private final boolean classifiedAd;

        public SaleFlags(boolean buyItNow, boolean bestOffer, boolean auction, boolean classifiedAd) {
            this.buyItNow = buyItNow;
            this.bestOffer = bestOffer;
            this.auction = auction;
            this.classifiedAd = classifiedAd;
        }

        public boolean isBuyItNow() {
            return buyItNow;
        }

        public boolean isBestOffer() {
            return bestOffer;
        }

        public boolean isAuction() {
            return auction;
        }

        public boolean isClassifiedAd() {
            return classifiedAd;
        }
    }

    /**
     * The listing's prices: the buy-it-now (or best-offer) price and the auction's current price,
     * each null when the listing has none, with the bid count (null for a listing without bids
     * shown) and the currency.
     */
    public static final class PriceInfo {
        private final Double buyItNowPrice;
        private final Double auctionPrice;
        private final Integer bidCount;
        private final String currency;

        public PriceInfo(Double buyItNowPrice, Double auctionPrice, Integer bidCount, String currency) {
            this.buyItNowPrice = buyItNowPrice;
            this.auctionPrice = auctionPrice;
            this.bidCount = bidCount;
            this.currency = currency;
        }

        public Double getBuyItNowPrice() {
            return buyItNowPrice;
        }

        public Double getAuctionPrice() {
            return auctionPrice;
        }

        public Integer getBidCount() {
            return bidCount;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
