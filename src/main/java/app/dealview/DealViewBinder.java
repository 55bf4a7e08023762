/*
 * Highlights what changed in a deal offer on five text views given at construction. bind gives the
 * date view a red background when the end time changed. It bolds the name, bid price, buy-it-now
 * price and bid label views when their matching fields changed. Each check needs the offer's
 * status to be UPDATED and the field to be in its updated-field set.
 */
package app.dealview;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dramevik.dealstracker.ebay.R;

import app.deals2.DealOffer;
import app.deals2.DealStatus;
import app.deals2.OfferField;

public final class DealViewBinder {

    private final TextView dealNameView;
    private final TextView bidPriceView;
    private final TextView buyItNowPriceView;
    private final TextView bidLabelView;
    private final TextView dateView;

    public DealViewBinder(TextView dealName, TextView bidPrice, TextView buyItNowPrice, TextView bidLabel, TextView date) {
        this.dealNameView = dealName;
        this.bidPriceView = bidPrice;
        this.buyItNowPriceView = buyItNowPrice;
        this.bidLabelView = bidLabel;
        this.dateView = date;
    }

    /**
     * Returns a color resource id, not a color; bind resolves it through the view's resources.
     */
    private final int colorFor(boolean highlighted) {
        return highlighted ? R.color.opaque_red_background : R.color.opaque_background;
    }

    private final int toTypefaceStyle(boolean bold) {
        // 1 and 0 are the values of Typeface.BOLD and Typeface.NORMAL.
        return bold ? 1 : 0;
    }

    private final void applyBoldStyle(TextView view, boolean bold) {
        // The current typeface is first reset to style 0, so a view bolded by an earlier bind goes
        // back to normal when its field is no longer updated.
        view.setTypeface(Typeface.create(view.getTypeface(), 0), toTypefaceStyle(bold));
    }

    private final boolean isFieldUpdated(OfferField field, DealOffer dealOffer) {
        // An offer with any other status never counts a field as updated, even when its
        // updated-field set is not empty.
        return dealOffer.getStatus() == DealStatus.UPDATED && dealOffer.getUpdatedFields().contains(field);
    }

    public final void bind(DealOffer dealOffer) {
        View actualDateView = dateView;
        actualDateView.setBackgroundColor(actualDateView.getResources().getColor(colorFor(isFieldUpdated(OfferField.END_TIME, dealOffer))));

        applyBoldStyle(dealNameView, isFieldUpdated(OfferField.TITLE, dealOffer));
        applyBoldStyle(bidPriceView, isFieldUpdated(OfferField.BID_PRICE, dealOffer));
        applyBoldStyle(buyItNowPriceView, isFieldUpdated(OfferField.BUY_IT_NOW_PRICE, dealOffer));
        applyBoldStyle(bidLabelView, isFieldUpdated(OfferField.BID_COUNT, dealOffer));
    }

}
