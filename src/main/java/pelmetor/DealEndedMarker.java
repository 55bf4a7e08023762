package pelmetor;

import av.i_2;

import app.deals2.DealOffer;
import app.deals2.DealStatus;

import rw.m_2;

final class DealEndedMarker implements i_2 {
    public static final DealEndedMarker INSTANCE = new DealEndedMarker();

    @Override
    public final Object apply(Object obj) {
        return markEnded((DealOffer) obj);
    }


    /**
     * Builds a new DealOffer from the given one with its status set to ENDED.
     */
    public final DealOffer markEnded(
            DealOffer dealOffer
    ) {
        m_2.h(dealOffer, "dealOffer");
        return new DealOffer.Builder(dealOffer).setStatus(DealStatus.ENDED).build();
    }

}
