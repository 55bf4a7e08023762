package app.mute;

import app.deals2.DealOffer;

import av.i_2;

import rw.m_2;

/**
 * Maps each DealOffer to its link for the muted-links migration.
 */
final class DealLinkExtractor implements i_2 {
    public static final DealLinkExtractor INSTANCE = new DealLinkExtractor();

    DealLinkExtractor() {
    }

    public final String extractLink(DealOffer dealOffer) {
        m_2.h(dealOffer, "dealOffer");
        return dealOffer.getLink();
    }

    @Override
    public Object apply(Object obj) {
        return extractLink((DealOffer) obj);
    }
}
