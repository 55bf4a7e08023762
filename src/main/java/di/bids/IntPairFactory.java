/*
 * Two-argument function that wraps two nullable Integers into a Pair (first, second).
 * BidsFilterViewModel passes INSTANCE to combineLatest2 to pair its min and max bounds.
 */
package di.bids;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

final class IntPairFactory extends Lambda implements Function2 {
    public static final IntPairFactory INSTANCE = new IntPairFactory();

    IntPairFactory() {
        super(2);
    }

    public final Pair create(Integer i1, Integer i2) {
        return TuplesKt.to(i1, i2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        return create((Integer) p1, (Integer) p2);
    }
}
