/*
 * Builds a marketplace search URL from a deal subscription and an optional shipping address,
 * downloads the matching items through the website data source, and turns them into a deal result.
 * The URL builder is held as a field, and fetchDeals writes its extra params, shipping country,
 * zip code and criteria before it asks for the URL, so the builder's state comes from that call.
 * The returned Single carries the raw item list through two map steps. The first maps the items to
 * deal offers, and the second wraps those offers in a DealOffersResult.
 */
package app.ebay3;

import analytics.Analytics;

import app.criteria.Country;
import app.deals2.DealSubscription;
import app.log.Logger;

import io.reactivex.rxjava3.functions.Function;

import deal2.DealCriteria;

import offers.DealOffersFetcher;
import offers.DealOffersResult;

import events.AnalyticsEvent;

import offer.OfferMapper;

import properties.ShippingAddressProperty;

import kotlin.jvm.internal.Intrinsics;

import search.url.AlneRenUrlBuilder;
import search.url.UrlResult;

import shipping2.ShippingAddressData;

import subscriptions.SubscriptionRequest;

import website.WebsiteDataSource;

import io.reactivex.rxjava3.core.Single;

import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;

public final class EbayWebsiteDealOffers implements DealOffersFetcher {
    private final WebsiteDataSource ebayDataSource;
    private final OfferMapper websiteMapper;
    /**
     * Builder shared by every call on this instance; fetchDeals changes its settings in place
     * before calling buildSearchUrl.
     */
    private final AlneRenUrlBuilder generator;
    private final Logger logger;
    private final Analytics analytics;

    public EbayWebsiteDealOffers(
            WebsiteDataSource ebayWebsiteDataSource, OfferMapper websiteDealOfferMapper, AlneRenUrlBuilder generator, Logger logger,
            Analytics analytics) {
        Intrinsics.checkNotNullParameter(ebayWebsiteDataSource, "ebayWebsiteDataSource");
        Intrinsics.checkNotNullParameter(websiteDealOfferMapper, "websiteDealOfferMapper");
        Intrinsics.checkNotNullParameter(generator, "generator");

        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.ebayDataSource = ebayWebsiteDataSource;
        this.websiteMapper = websiteDealOfferMapper;
        this.generator = generator;
        this.logger = logger;
        this.analytics = analytics;
    }

    /**
     * The pageNumber argument does not reach the URL. pageSize is passed through unchanged.
     */
    @Override
    public Single fetchDeals(SubscriptionRequest subscription, ShippingAddressData shippingAddress, int pageNumber, int pageSize) {
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        // The same flag feeds both the analytics property and the offer mapper, so it says whether
        // a shipping address was supplied for this request.
        boolean hasShippingAddress = shippingAddress != null;
        this.analytics.logEvent(
                new AnalyticsEvent("EbayHtmlHandler").addProperty(new ShippingAddressProperty(hasShippingAddress)));
        this.generator.setExtraParams(subscription.getExtraParams());
        // With no shipping address, both the country and the zip code are set to null rather than
        // left unchanged.
        this.generator.setShippingCountry(shippingAddress != null ? shippingAddress.getCountryId() : null);
        this.generator.setShippingZip(shippingAddress != null ? shippingAddress.getPostalCode() : null);
        List criterias = subscription.getDealSubscription().getDealCriterias();
        Intrinsics.checkNotNullExpressionValue(criterias, "getDealCriterias(...)");
        Iterator iterator = criterias.iterator();

        // Criteria are added in list order; an empty list adds none and the URL is built from the
        // other settings alone.
        while (iterator.hasNext()) {
            DealCriteria criteria = (DealCriteria) iterator.next();
            AlneRenUrlBuilder builder = this.generator;
            Intrinsics.checkNotNull(criteria);
            builder.addCriteria(criteria);
        }

        // the search always starts at the first page
        Country serviceLocation = subscription.getDealSubscription().getServiceLocation();
        Intrinsics.checkNotNullExpressionValue(serviceLocation, "getServiceLocation(...)");
        UrlResult url = this.generator.buildSearchUrl(1, pageSize, serviceLocation, false);
        // Copy captured by the anonymous mapping function below.
        boolean finalHasShippingAddress = hasShippingAddress;
        logger.logInfo("SolnoVel - url: " + url.getUrl() + " ,subscription: " + subscription.getDealSubscription().getName());
        // The service location is read again for the fetch; it is the same getter used to build
        // the URL.
        Country fetchLocation = subscription.getDealSubscription().getServiceLocation();
        Intrinsics.checkNotNullExpressionValue(fetchLocation, "getServiceLocation(...)");
        // The mapping steps run when the data source's Single emits its list. A URISyntaxException
        // thrown by the mapper becomes an error of the returned Single instead of escaping from
        // fetchDeals.
        Single result = fetchFromUrl(url, fetchLocation).map(new Function() {

            public final List mapItems(List offersResult) throws URISyntaxException {
                Intrinsics.checkNotNullParameter(offersResult, "items");
                OfferMapper mapper = EbayWebsiteDealOffers.getWebsiteMapper(EbayWebsiteDealOffers.this);
                DealSubscription dealSubscription = subscription.getDealSubscription();
                Intrinsics.checkNotNullExpressionValue(dealSubscription, "getDealSubscription(...)");
                List result = mapper.toDealOffers(dealSubscription, offersResult, finalHasShippingAddress);
                return result;
            }

            // Bridges the raw RxJava Function to the typed mapItems method.
            @Override
            public Object apply(Object t) throws URISyntaxException {
                return mapItems((List) t);
            }

        }).map(new Function() {

            public final DealOffersResult mapToResult(List dealOffers) {
                Intrinsics.checkNotNullParameter(dealOffers, "dealOffers");
                // Status is OK on this path. Failures reach the caller as an error of the Single,
                // not as a different status.
                DealOffersResult.Status status = DealOffersResult.Status.OK;
                DealSubscription dealSubscription = subscription.getDealSubscription();
                Intrinsics.checkNotNullExpressionValue(dealSubscription, "getDealSubscription(...)");
                return new DealOffersResult(status, dealSubscription, dealOffers);
            }

            @Override
            public Object apply(Object t) {
                return mapToResult((List) t);
            }

        });
        Intrinsics.checkNotNullExpressionValue(result, "map(...)");
        return result;
    }

    /**
     * Hands the built URL string and the service location to the data source and returns its
     * Single unchanged.
     */
    private Single fetchFromUrl(UrlResult urlResult, Country serviceLocation) {
        WebsiteDataSource dataSource = this.ebayDataSource;
        String url = urlResult.getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "getUrl(...)");
        return dataSource.fetchItems(url, serviceLocation);
    }

    /**
     * Static accessor the anonymous mapping function uses to read the private mapper.
     */
    public static OfferMapper getWebsiteMapper(EbayWebsiteDealOffers instance) {
        return instance.websiteMapper;
    }
}
