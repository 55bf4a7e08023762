/*
 * Builds a string key for a DealSubscription by appending three parts with no separator. First
 * comes the search base URL for its service location. Next come the criteria rendered by
 * UrlCodec.toQuery. Last comes the data of the first plugin extra whose id equals
 * PluginExtraType.EBAY's id.
 */
package app.subscription;

import java.util.Iterator;
import java.util.List;

import ebay.urls.EbayUrlBuilder;
import plugin.PluginExtraType;

import app.criteria.factory.UrlCodec;

import app.constants.CurrencyFormatter;

import app.criteria.Country;

import app.deals2.DealSubscription;
import app.deals2.PluginExtra;

import app.subscription.convert.SubscriptionKeyProvider;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionSerializer implements SubscriptionKeyProvider {
    private final CurrencyFormatter constantsFactory;
    private final UrlCodec criteriaFactory;

    public SubscriptionSerializer(UrlCodec criteriaFactory, CurrencyFormatter constantsFactory) {
        Intrinsics.checkNotNullParameter(criteriaFactory, "criteriaFactory");
        Intrinsics.checkNotNullParameter(constantsFactory, "constantsFactory");
        this.criteriaFactory = criteriaFactory;
        this.constantsFactory = constantsFactory;
    }

    @Override
    public String keyOf(DealSubscription subscription) {
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        // The key is built in a fixed order. First comes the search page for the service location,
        // then the criteria query with that location's decimal separator, then any plugin data.
        StringBuilder sb = new StringBuilder(EbayUrlBuilder.getSearchBaseUrl(subscription.getServiceLocation()));
        UrlCodec urlCodec = this.criteriaFactory;
        List criteria = subscription.getCriteria();
        CurrencyFormatter currencyFormatter = this.constantsFactory;
        Country serviceLocation = subscription.getServiceLocation();
        Intrinsics.checkNotNullExpressionValue(serviceLocation, "getServiceLocation(...)");
        // Only the second element of the pair returned by getCurrencyFormat for the service
        // location is passed to toQuery.
        sb.append(urlCodec.toQuery(criteria, currencyFormatter.getCurrencyFormat(serviceLocation).getSecond()));

        Iterable pluginExtras = subscription.getPluginExtras();
        Intrinsics.checkNotNullExpressionValue(pluginExtras, "getPluginExtras(...)");
        // first extra that belongs to this plugin, or null
        Iterator iterator = pluginExtras.iterator();
        Object found;
        // The loop stops at the first match, so if several extras share the id, only the earliest
        // in iteration order adds to the key.
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            Object next = iterator.next();
            if (((PluginExtra) next).getPluginId() == PluginExtraType.EBAY.getId()) {
                found = next;
                break;
            }
        }

        PluginExtra pluginExtra = (PluginExtra) found;
        // With no matching extra, the key ends right after the query.
        if (pluginExtra != null) {
            sb.append(pluginExtra.getData());
        }

        String key = sb.toString();
        Intrinsics.checkNotNullExpressionValue(key, "toString(...)");
        return key;
    }
}
