/*
 * Gives the key of a deal offer, which the paging pipeline uses to drop offers whose key has
 * already appeared; one shared instance serves, as it holds no state.
 */
package ebay.dealoffers;

import app.deals2.DealOffer;

import io.reactivex.rxjava3.functions.Function;

final class OfferKeyExtractor implements Function {
   public static final OfferKeyExtractor INSTANCE = new OfferKeyExtractor();

   public final String extractOfferKey(DealOffer offer) {
      return offer.getKey();
   }

   @Override
   public Object apply(Object offer) {
      return this.extractOfferKey((DealOffer)offer);
   }
}
