package app.subscription.groups;

import av.Function;

import rw.Intrinsics;

import app.rx.Completable;
import app.rx.CompletableSource;

import app.deals2.DealSubscription;

/**
 * Discards the saved subscription. applyToGroups only needs to know that each save finished.
 */
final class EmptyCompletableMapper implements Function<DealSubscription, CompletableSource> {
    public static final EmptyCompletableMapper INSTANCE = new EmptyCompletableMapper();

    public final CompletableSource emptyCompletable(DealSubscription it) {
        Intrinsics.h(it, "it");
        return Completable.h();
    }

    @Override
    public CompletableSource apply(DealSubscription t) {
        return emptyCompletable(t);
    }
}
