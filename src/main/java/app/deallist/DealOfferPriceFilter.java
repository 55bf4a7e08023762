/*
 * Tells whether an offer was fetched no earlier than the start of the last fetch. It compares the
 * offer's fetch time with the start time, which the injected reader supplies on every call; equal
 * times pass.
 */
package app.deallist;

import app.deals2.DealOffer;
import app.preferences.FetchTimeReader;
import kotlin.jvm.internal.Intrinsics;

public final class DealOfferPriceFilter {

    private final FetchTimeReader dealFetchingDataProvider;

    public DealOfferPriceFilter(FetchTimeReader dealFetchingDataProvider) {
        Intrinsics.checkNotNullParameter(dealFetchingDataProvider, "dealFetchingDataProvider");
        this.dealFetchingDataProvider = dealFetchingDataProvider;
    }

    public final boolean isAboveMinimumPrice(DealOffer dealOffer) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return dealOffer.getFetchTime() >= dealFetchingDataProvider.getLastFetchStartTime();
    }

}
