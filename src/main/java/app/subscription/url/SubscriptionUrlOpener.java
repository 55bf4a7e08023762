/*
 * Opens the search page for a deal subscription in either the in-app or the external browser.
 * onSubscriptionChanged joins three parts into one URL: the base search URL, the criteria query
 * and an optional plugin extra. It then hands the URL to exactly one of the two handlers, chosen
 * by the flag. isEnabled returns true unconditionally.
 */
package app.subscription.url;

import app.deal.DealSubscriptionCallback;

import java.util.Iterator;
import java.util.List;

import app.criteria.factory.UrlCodec;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.links.UrlHandler;
import app.links.InternalUrlHandler;

import app.deals2.DealSubscription;
import app.deals2.PluginExtra;

import app.constants.CurrencyFormatter;

import ebay.urls.EbayUrlBuilder;
import plugin.PluginExtraType;

public final class SubscriptionUrlOpener implements app.deal.DealSubscriptionCallback {
    private final UrlCodec criteriaFactory;
    private final UrlHandler urlHandler;
    private final InternalUrlHandler internalUrlHandler;
    private final CurrencyFormatter constantsFactory;

    public SubscriptionUrlOpener(
            @NotNull UrlCodec criteriaFactory,
            @NotNull UrlHandler urlHandler,
            @NotNull InternalUrlHandler internalUrlHandler,
            @NotNull CurrencyFormatter constantsFactory
    ) {
        super();
        Intrinsics.checkNotNullParameter(criteriaFactory, "criteriaFactory");
        Intrinsics.checkNotNullParameter(urlHandler, "urlHandler");
        Intrinsics.checkNotNullParameter(internalUrlHandler, "internalUrlHandler");
        Intrinsics.checkNotNullParameter(constantsFactory, "constantsFactory");
        this.criteriaFactory = criteriaFactory;
        this.urlHandler = urlHandler;
        this.internalUrlHandler = internalUrlHandler;
        this.constantsFactory = constantsFactory;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onSubscriptionChanged(@NotNull DealSubscription dealSubscription, boolean useInternalBrowser) {
        Intrinsics.checkNotNullParameter(dealSubscription, "dealSubscription");
        // The URL is built as: the search page for the service location, then the criteria query
        // using that location's decimal separator, then an optional URL extra.
        StringBuilder url = new StringBuilder(EbayUrlBuilder.getSearchBaseUrl(dealSubscription.getServiceLocation()));
        String criteria = criteriaFactory.toQuery(
                dealSubscription.getCriteria(),
                constantsFactory.getCurrencyFormat(dealSubscription.getServiceLocation()).getSecond());
        url.append(criteria);
        List<PluginExtra> pluginExtras = dealSubscription.getPluginExtras();
        Intrinsics.checkNotNullExpressionValue(pluginExtras, "getPluginExtras(...)");
        // Finds the first extra whose plugin id equals the id of PluginExtraType.EBAY. If none
        // matches, extra ends as null and nothing is appended. For example, with extras [X with
        // another id, Y with the matching id and value "&p=1"], the loop stops at Y and the URL
        // ends with the criteria followed by "&p=1". Only the first match is used, even if later
        // extras also match.
        Iterator<PluginExtra> iterator = pluginExtras.iterator();
        PluginExtra extra;
        do {
            if (!iterator.hasNext()) {
                extra = null;
                break;
            }
            extra = iterator.next();
        } while (((PluginExtra) extra).getPluginId() != PluginExtraType.EBAY.getId());

        // A matching extra whose value is null adds nothing, which leaves the URL as base plus
        // criteria.
        if (extra != null) {
            String extraValue = extra.getValue();
            if (extraValue != null) {
                Intrinsics.checkNotNull(extraValue);
                url.append(extraValue);
            }
        }

        String uri = url.toString();
        // true sends the URL to InternalUrlHandler and false sends it to UrlHandler. Only one
        // handler is ever called.
        if (useInternalBrowser) {
            InternalUrlHandler internalHandler = internalUrlHandler;
            Intrinsics.checkNotNull(uri);
            internalHandler.openUrl(uri);
        } else {
            UrlHandler externalHandler = urlHandler;
            Intrinsics.checkNotNull(uri);
            externalHandler.openUrl(uri);
        }
    }
}
