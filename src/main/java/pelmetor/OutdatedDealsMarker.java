package pelmetor;

import av.i_2;

import app.mitera.SellaRoStatusOption;
import app.deals2.DealStatus;

import data.tutorial.repository.TutorialRepository;

import fw.p_2;

import java.util.List;

import rw.m_2;

import app.rx.s_2;
import app.rx.w_2;

public final class OutdatedDealsMarker {

    private final TutorialRepository dealOfferRepository;

    public OutdatedDealsMarker(
            TutorialRepository dealOfferRepository
    ) {
        m_2.h(
                dealOfferRepository,
                "dealOfferRepository"
        );
        this.dealOfferRepository = dealOfferRepository;
    }


    /**
     * Deals with status NEW, UPDATED or ENDING_SOON are taken from the repository for this
     * timestamp. Each is rebuilt as ENDED by DealEndedMarker, and the list is synced back.
     * DealOfferCleanup logs only the size of the resulting list.
     */
    public final s_2 markOutdatedDeals(long timestamp) {
        s_2 flow = dealOfferRepository.updateStatusById(
                        timestamp,
                        p_2.d(new SellaRoStatusOption(
                                p_2.m(new DealStatus[]{DealStatus.NEW, DealStatus.UPDATED, DealStatus.ENDING_SOON}))))
                .d0(DealEndedMarker.INSTANCE)
                .J0()
                .j(new i_2() {
                    // Syncs exactly the list produced by this call, so deals left out of the
                    // status filter are not written.
                    public final w_2 syncOffers(List dealOffers) {
                        m_2.h(dealOffers, "dealOffers");
                        return getDealOfferRepository(OutdatedDealsMarker.this).syncTutorials(dealOffers).J0().x(rv.a_2.b());
                    }

                    @Override
                    public final Object apply(Object obj) {
                        return this.syncOffers((List) obj);
                    }

                });

        m_2.g(
                flow,
                "flatMap(...)"
        );

        return flow;
    }




    public static final TutorialRepository getDealOfferRepository(OutdatedDealsMarker outdatedDealsMarker) {
        return outdatedDealsMarker.dealOfferRepository;
    }
}
