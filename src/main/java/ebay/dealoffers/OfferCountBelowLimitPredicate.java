/*
 * Stop condition for paging: true when a page holds fewer offers than the page size, which marks
 * it as the last page. Example: limit 50 and 30 offers give true.
 */
package ebay.dealoffers;

import java.util.List;

import io.reactivex.rxjava3.functions.Predicate;

final class OfferCountBelowLimitPredicate implements Predicate {
   final int limit;

   OfferCountBelowLimitPredicate(int limit) {
      this.limit = limit;
   }

   public final boolean isBelowLimit(List offers) {
      return offers.size() < this.limit;
   }

   @Override
   public boolean test(Object offers) {
      return this.isBelowLimit((List)offers);
   }
}
