/*
 * Ends a save chain by discarding the saved subscription and completing, so callers learn only
 * whether the chain succeeded or failed.
 */
package app.subscription.groups;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;

import app.deals2.DealSubscription;

final class EmptyCompletableMapper implements Function<DealSubscription, CompletableSource> {
    /**
     * Holds no state, so one shared instance serves every chain.
     */
    public static final EmptyCompletableMapper INSTANCE = new EmptyCompletableMapper();

    public final CompletableSource emptyCompletable(DealSubscription it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The argument is only null-checked; its contents play no part in the result.
        return Completable.complete();
    }

    @Override
    public CompletableSource apply(DealSubscription t) {
        return emptyCompletable(t);
    }
}
