package ebay.dealoffers;

import java.util.List;

import reactive.functions.Mapper;

/**
 * Flattens each page's offer list so that offers are emitted one by one.
 */
final class OfferListToIterable implements Mapper {
   public static final OfferListToIterable INSTANCE = new OfferListToIterable();

   public final Iterable asIterable(List offers) {
      return (Iterable)offers;
   }

   @Override
   public Object apply(Object offers) {
      return this.asIterable((List)offers);
   }
}
