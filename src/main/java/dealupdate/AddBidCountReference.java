/*
 * Wraps a DealOffer.Builder as a one-argument Kotlin function. invoke casts its argument to
 * BidCountHistory and appends it to the bound builder through addBidCount.
 */
package dealupdate;

import app.deals2.BidCountHistory;
import app.deals2.DealOffer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class AddBidCountReference extends FunctionReferenceImpl implements Function1 {
    AddBidCountReference(Object obj) {
        // Arity 1, with the builder given here bound as the receiver that every call acts on.
        super(1, obj, DealOffer.Builder.class, "addBidCount", "addBidCount(Lcom/dramevik/dealstracker/common/model/BidCountHistory;)Lcom/dramevik/dealstracker/common/model/DealOffer$Builder;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        return addBidCount((BidCountHistory) obj);
    }

    public final DealOffer.Builder addBidCount(BidCountHistory bidCountHistory) {
        // Returns whatever the builder's own addBidCount returns.
        return ((DealOffer.Builder) this.receiver).addBidCount(bidCountHistory);
    }
}
