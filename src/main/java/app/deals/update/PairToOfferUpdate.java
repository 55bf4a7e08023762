package app.deals.update;

import av.i_2;

import rw.m_2;

import app.rx.l_2;
import app.rx.n_2;

import app.deals2.DealOffer;
import app.deals2.DealOfferDealOfferPair;

final class PairToOfferUpdate implements i_2 {
    final DealOfferUpdateManager manager;

    PairToOfferUpdate(DealOfferUpdateManager dealOfferupdatemanager)
    {
        this.manager = dealOfferupdatemanager;
    }

    @Override
    public Object apply(Object obj)  { return toSingle((DealOfferDealOfferPair)obj);}

    /**
     * The update is wrapped in a lambda handed to l_2.m rather than run when toSingle is called.
     */
    public final n_2 toSingle(final DealOfferDealOfferPair dealOfferDealOfferPair) {
        return l_2.m(() -> {
            m_2.h(dealOfferDealOfferPair, "$dealOfferDealOfferPair");
            // first is the stored offer and second the new one, matching applyUpdate's old/new
            // order. A null second returns first unchanged.
            Object first = dealOfferDealOfferPair.first;
            m_2.g(first, "first");
            return DealOfferUpdateManager.applyUpdate(manager, (DealOffer) first, (DealOffer) dealOfferDealOfferPair.second);
        });
    }
}
