package offers;

import io.reactivex.rxjava3.core.Single;

import shipping2.ShippingAddressData;

import subscriptions.SubscriptionRequest;

/**
 * Fetches the current offers of one subscription from a marketplace (what a plugin's
 * PluginConfig.getConfig() gives). The Single emits one DealOffersResult.
 */
public interface DealOffersFetcher {

    /**
     * @param shippingAddress the user's shipping address, or null when none is set
     */
    Single fetchDeals(SubscriptionRequest subscription, ShippingAddressData shippingAddress, int page, int pageSize);
}
