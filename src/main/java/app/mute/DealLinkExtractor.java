/*
 * Maps each DealOffer emitted in an RxJava stream to its link string, using one shared stateless
 * instance as the mapping function.
 */
package app.mute;

import app.deals2.DealOffer;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class DealLinkExtractor implements Function {
    public static final DealLinkExtractor INSTANCE = new DealLinkExtractor();

    DealLinkExtractor() {
    }

    public final String extractLink(DealOffer dealOffer) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return dealOffer.getLink();
    }

    @Override
    public Object apply(Object obj) {
        // The untyped stream value is cast here, so an element that is not a DealOffer fails with
        // ClassCastException.
        return extractLink((DealOffer) obj);
    }
}
