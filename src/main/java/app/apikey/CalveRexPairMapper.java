/*
 * Turns one fetched ban record into a (key, flag) pair for CalveRexStatusUseCase, pairing the
 * captured key with the SubscriptionValidityChecker's isNotBefore result.
 */
package app.apikey;

import io.reactivex.rxjava3.functions.Function;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

final class CalveRexPairMapper implements Function {
    final String key;
    final CalveRexStatusUseCase useCase;

    CalveRexPairMapper(String s, CalveRexStatusUseCase useCase) {
        key = s;
        this.useCase = useCase;
    }

    public final Pair mapPair(Pair pair) {
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        // Only the record's first component is read, as a Number narrowed to long; its second
        // component is dropped.
        long longValue = ((Number) pair.component1()).longValue();
        return TuplesKt.to(key, Boolean.valueOf(CalveRexStatusUseCase.access$getBanCalculator$p(useCase).isNotBefore(longValue)));
    }

    @Override
    public Object apply(Object obj) {
        return mapPair((Pair) obj);
    }
}
