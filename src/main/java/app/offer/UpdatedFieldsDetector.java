/*
 * Reports which fields of an offer differ between a new version and an existing one.
 */
package app.offer;

import java.util.List;

import app.deals2.DealOffer;
import app.deals2.OfferField;

public interface UpdatedFieldsDetector {
    List<OfferField> detectChanges(DealOffer newOffer, DealOffer existingOffer);
}
