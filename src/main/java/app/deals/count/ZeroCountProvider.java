package app.deals.count;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Single;

/**
 * Always returns 0.
 */
public final class ZeroCountProvider implements CountProvider {

    @Override
    public Single getCount() {
        // No lookup is made; every call invokes Single.q with the value 0.
        Single single = Single.just(0);
        Intrinsics.checkNotNullExpressionValue(single, "just(...)");
        return single;
    }
}
