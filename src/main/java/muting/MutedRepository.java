package muting;

import app.deals2.DealOffer;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Whether the notifications of a deal are muted.
 */
public interface MutedRepository {

    /**
     * Mutes or unmutes the deal and emits the deal as stored afterwards.
     */
    Flowable<DealOffer> setMuted(DealOffer dealOffer, boolean muted);
}
