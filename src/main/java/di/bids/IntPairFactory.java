package di.bids;

import ew.Pair;
import ew.TuplesKt;

import qw.Function2;

import rw.Lambda;

/**
 * Combines the two bounds into one pair for combineLatest2; a null bound stays null in the pair.
 */
final class IntPairFactory extends Lambda implements Function2 {
    public static final IntPairFactory INSTANCE = new IntPairFactory();

    IntPairFactory() {
        super(2);
    }

    public final Pair create(Integer i1, Integer i2) {
        return TuplesKt.to(i1, i2);
    }

    @Override // qw.Function2
    public Object invoke(Object p1, Object p2) {
        return create((Integer) p1, (Integer) p2);
    }
}
