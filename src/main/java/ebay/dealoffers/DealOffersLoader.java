/*
 * Fetches the deal offers of one subscription from a repository, page by page, and wraps them as a
 * successful result. fetchDeals builds the pipeline from fetchPages. fetchPages asks for pages 1
 * to pageCount in order through fetchOffersPage and stops after the first page shorter than
 * pageSize. It then flattens the pages and drops offers whose key repeats. An analytics event
 * saying whether a shipping address was given is logged when the pipeline is built, not when it
 * runs.
 */
package ebay.dealoffers;

import analytics.Analytics;

import events.AnalyticsEvent;

import properties.ShippingAddressProperty;

import app.criteria.Country;

import offers.OffersRepository;

import app.deals2.PluginExtra;

import java.util.List;

import offers.DealOffersFetcher;

import solnovel.SolnoVelExtraConverter;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import shipping2.ShippingAddressData;

import subscriptions.SubscriptionRequest;

public final class DealOffersLoader implements DealOffersFetcher {
   private final OffersRepository repository;
   private final SolnoVelExtraConverter extrasMapper;
   private final Analytics analytics;

   public DealOffersLoader(OffersRepository getDealOfferRepository, SolnoVelExtraConverter extrasMapper, Analytics analytics) {
      this.repository = getDealOfferRepository;
      this.extrasMapper = extrasMapper;
      this.analytics = analytics;
   }

   @Override
   public Single fetchDeals(SubscriptionRequest subscription, ShippingAddressData shippingAddress, int pageCount, int pageSize) {
      // Nothing is requested here; the pages load only once the returned Single is subscribed to.
      Single result = this.fetchPages(pageCount, pageSize, subscription, shippingAddress).map(new SuccessResultWrapper(subscription));
      // Logged once per call, even if the result is never subscribed to or fails.
      this.analytics.logEvent(new AnalyticsEvent("EbayAPIHandler").addProperty(new ShippingAddressProperty(shippingAddress != null)));
      return result;
   }

   // Loads pages one after another until a page comes back short, then drops duplicate offers.
   private final Single fetchPages(int pageCount, int pageSize, SubscriptionRequest subscription, ShippingAddressData shippingAddress) {
      // concatMapSingle waits for each page before it maps the next, so pages stay in order and
      // takeUntil can stop early. Example: pageCount 5, pageSize 50, page 2 returns 30 offers;
      // page 2 is still kept and pages 3 to 5 are never requested. distinct then keeps the first
      // offer seen for each key.
      return Flowable.range(1, pageCount).concatMapSingle(new Function() {
         public final SingleSource loadPage(int page) {
            // Without an address no postal code is sent.
            return DealOffersLoader.this.fetchOffersPage(page, pageSize, subscription, shippingAddress != null ? shippingAddress.getPostalCode() : null);
         }

         @Override
         public Object apply(Object page) {
            return this.loadPage(((Number)page).intValue());
         }
      }).takeUntil(new OfferCountBelowLimitPredicate(pageSize)).flatMapIterable(OfferListToIterable.INSTANCE).distinct(OfferKeyExtractor.INSTANCE).toList();
   }

   private final Single fetchOffersPage(int page, int pageSize, SubscriptionRequest subscription, String postalCode) {
      // The subscription and its deal subscription must be non-null; missing extra params are
      // passed to the parser as null.
      long subscriptionId = subscription.getDealSubscription().getId();
      Country serviceLocation = subscription.getDealSubscription().getServiceLocation();
      List dealCriterias = subscription.getDealSubscription().getDealCriterias();
      PluginExtra pluginExtra = subscription.getExtraParams();
      return this.repository.search(page, pageSize, subscriptionId, serviceLocation, dealCriterias, this.extrasMapper.parseExtra(pluginExtra != null ? pluginExtra.getValue() : null), postalCode);
   }
}
