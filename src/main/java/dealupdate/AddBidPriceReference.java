/*
 * Wraps a DealOffer.Builder as a one-argument Kotlin function. invoke casts its argument to Price
 * and hands it to the bound builder's addBidPrice.
 */
package dealupdate;

import app.deals2.DealOffer;
import app.deals2.Price;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class AddBidPriceReference extends FunctionReferenceImpl implements Function1 {
    AddBidPriceReference(Object obj) {
        // The object passed in becomes the bound receiver, and it must be a DealOffer.Builder for
        // the cast below to succeed.
        super(1, obj, DealOffer.Builder.class, "addBidPrice", "addBidPrice(Lcom/dramevik/dealstracker/common/model/PriceHistory;)Lcom/dramevik/dealstracker/common/model/DealOffer$Builder;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        return addBidPrice((Price) obj);
    }

    public final DealOffer.Builder addBidPrice(Price price) {
        return ((DealOffer.Builder) this.receiver).addBidPrice(price);
    }
}
