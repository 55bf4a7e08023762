/*
 * Wraps a DealOffer.Builder as a one-argument Kotlin function. invoke passes a Price to the bound
 * builder's addBuyItNowPrice, which lets the merger treat the three history kinds through one
 * append path.
 */
package dealupdate;

import app.deals2.DealOffer;
import app.deals2.Price;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class AddBuyItNowPriceReference extends FunctionReferenceImpl implements Function1 {
    AddBuyItNowPriceReference(Object obj) {
        // Binds the builder given at construction as receiver; both invoke and addBuyItNowPrice
        // act on that same builder.
        super(1, obj, DealOffer.Builder.class, "addBuyItNowPrice", "addBuyItNowPrice(Lcom/dramevik/dealstracker/common/model/PriceHistory;)Lcom/dramevik/dealstracker/common/model/DealOffer$Builder;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-Price argument fails the cast.
        return addBuyItNowPrice((Price) obj);
    }

    public final DealOffer.Builder addBuyItNowPrice(Price price) {
        return ((DealOffer.Builder) this.receiver).addBuyItNowPrice(price);
    }
}
