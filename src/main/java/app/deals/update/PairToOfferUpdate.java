/*
 * Maps one pair of old and new offer to a Maybe that runs the manager's update only when
 * subscribed. The Maybe emits the merged or unchanged offer, or completes empty when the update
 * was filtered and null came back.
 */
package app.deals.update;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;

import app.deals2.DealOffer;
import android.util.Pair;

final class PairToOfferUpdate implements Function {
    final DealOfferUpdateManager manager;

    PairToOfferUpdate(DealOfferUpdateManager dealOfferupdatemanager)
    {
        this.manager = dealOfferupdatemanager;
    }

    @Override
    public Object apply(Object obj)  { return toSingle((Pair)obj);}

    /**
     * The update is wrapped in a lambda handed to Maybe.m rather than run when toSingle is called.
     */
    public final MaybeSource toSingle(final Pair dealOfferDealOfferPair) {
        // fromCallable defers the update, so it runs once per subscription on the subscribing
        // thread rather than while the stream is being assembled.
        return Maybe.fromCallable(() -> {
            Intrinsics.checkNotNullParameter(dealOfferDealOfferPair, "$dealOfferDealOfferPair");
            Object first = dealOfferDealOfferPair.first;
            // The old offer must be non-null, but the new one may be null, and updateDealOffer
            // then returns the old offer.
            Intrinsics.checkNotNullExpressionValue(first, "first");
            return DealOfferUpdateManager.applyUpdate(manager, (DealOffer) first, (DealOffer) dealOfferDealOfferPair.second);
        });
    }
}
