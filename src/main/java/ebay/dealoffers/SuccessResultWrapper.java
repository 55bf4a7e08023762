/*
 * Wraps the final offer list in a result with status OK and the subscription's deal subscription.
 * It runs only on a list that loaded successfully, so errors pass it by.
 */
package ebay.dealoffers;

import app.deals2.DealSubscription;

import java.util.List;

import offers.DealOffersResult;

import io.reactivex.rxjava3.functions.Function;

import subscriptions.SubscriptionRequest;

final class SuccessResultWrapper implements Function {
   final SubscriptionRequest subscription;

   SuccessResultWrapper(SubscriptionRequest subscription) {
      this.subscription = subscription;
   }

   /**
    * The deal subscription is read when the list arrives, not when the wrapper is built.
    */
   public final DealOffersResult wrapOffers(List dealOffers) {
      DealOffersResult.Status status = DealOffersResult.Status.OK;
      DealSubscription dealSubscription = this.subscription.getDealSubscription();
      return new DealOffersResult(status, dealSubscription, dealOffers);
   }

   @Override
   public Object apply(Object dealOffers) {
      return this.wrapOffers((List)dealOffers);
   }
}
