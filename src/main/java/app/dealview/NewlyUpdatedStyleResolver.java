/*
 * Picks red when the injected price filter reports the offer above its minimum price, and the
 * plain opaque background otherwise; the result is a color resource id.
 */
package app.dealview;

import com.dramevik.dealstracker.ebay.R;

import app.deallist.DealOfferPriceFilter;
import app.deals2.DealOffer;

public class NewlyUpdatedStyleResolver implements DealStyleResolver {

    private final DealOfferPriceFilter newlyUpdatedMarker;

    public NewlyUpdatedStyleResolver(DealOfferPriceFilter newlyUpdatedMarker) {
        this.newlyUpdatedMarker = newlyUpdatedMarker;
    }

    @Override
    public int getBackgroundColor(DealOffer dealOffer) {
        return newlyUpdatedMarker.isAboveMinimumPrice(dealOffer) ? R.color.colorRed : R.color.opaque_background;
    }

}
