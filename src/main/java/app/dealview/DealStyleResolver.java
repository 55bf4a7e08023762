/*
 * Contract for choosing a background color resource for a deal offer.
 */
package app.dealview;

import app.deals2.DealOffer;

public interface DealStyleResolver {

    int getBackgroundColor(DealOffer dealOffer);

}
