/*
 * Singleton RxJava mapper that turns each deal offer into one with status ENDED. It is used when
 * outdated offers are marked.
 */
package pelmetor;

import io.reactivex.rxjava3.functions.Function;

import app.deals2.DealOffer;
import app.deals2.DealStatus;

import kotlin.jvm.internal.Intrinsics;

final class DealEndedMarker implements Function {
    public static final DealEndedMarker INSTANCE = new DealEndedMarker();

    @Override
    public final Object apply(Object obj) {
        // Casts the stream item, so anything that is not a DealOffer fails with
        // ClassCastException.
        return markEnded((DealOffer) obj);
    }


    public final DealOffer markEnded(
            DealOffer dealOffer
    ) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return new DealOffer.Builder(dealOffer).setStatus(DealStatus.ENDED).build();
    }

}
