/*
 * Two-argument function that wraps two texts into a Pair (lower, higher). BidsFilterViewModel
 * passes INSTANCE to combineLatest2 to pair its min and max count texts, either of which may be
 * null.
 */
package di.bids;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

final class StringPairFactory extends Lambda implements Function2 {
    public static final StringPairFactory INSTANCE = new StringPairFactory();

    StringPairFactory() {
        super(2);
    }

    public final Pair create(String lower, String higher) {
        return TuplesKt.to(lower, higher);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        return create((String) p1, (String) p2);
    }
}
