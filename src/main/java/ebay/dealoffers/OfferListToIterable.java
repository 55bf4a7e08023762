/*
 * Turns a page's offer list into an Iterable so the pipeline can emit each offer on its own; the
 * same list is returned, only cast.
 */
package ebay.dealoffers;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

final class OfferListToIterable implements Function {
   public static final OfferListToIterable INSTANCE = new OfferListToIterable();

   public final Iterable asIterable(List offers) {
      return (Iterable)offers;
   }

   @Override
   public Object apply(Object offers) {
      return this.asIterable((List)offers);
   }
}
