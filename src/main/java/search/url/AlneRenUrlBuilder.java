/*
 * Builds a deal-search URL from state set beforehand: criteria added with addCriteria, plus
 * optional extra parameters and a shipping zip and country passed through setters. buildSearchUrl
 * joins the country's tablet or regular base URL, the criteria encoded as a query, the extra
 * parameters after a remotely configured regex strips parts of them and the shipping cleaner
 * processes them, a feed or remote-config suffix, and the page and page-size parameters. Setters
 * must be called before buildSearchUrl to affect it, and nothing in the class clears the criteria
 * list, so criteria build up across every build on the same instance.
 */
package search.url;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.constants.CurrencyFormatter;
import app.criteria.Country;
import app.criteria.factory.UrlCodec;
import app.deals2.PluginExtra;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import deal2.DealCriteria;

import ebay.urls.EbayUrlBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import shipping.TrackingUrlCleaner;

import java.util.ArrayList;
import java.util.List;

final public class AlneRenUrlBuilder {
    private static final ConstructorMarker Companion = new ConstructorMarker(null);
    @NonNull
   private final UrlCodec urlFactory;
    @NonNull
   private final CurrencyFormatter constantsFactory;
    @NonNull
   private final RemotePreferenceManager remotePreferences;
    @NonNull
   private final TrackingUrlCleaner shippingParamsSetter;
    /**
     * Null until setShippingZip is called; it is passed to the shipping cleaner as it is, together
     * with the country.
     */
    private String shippingZip;
    private String shippingCountry;
    @Nullable
    private PluginExtra extraParams;
    /**
     * Grows only through addCriteria, and the whole list is encoded on every build.
     */
    private final List<DealCriteria> criteriaList;

    public AlneRenUrlBuilder(
            @NonNull UrlCodec factory,
            @NonNull CurrencyFormatter constantsFactory,
            @NonNull RemotePreferenceManager remotePreferenceManager,
            @NonNull TrackingUrlCleaner shippingParamsSetter
    ) {
        urlFactory = factory;
        this.constantsFactory = constantsFactory;
        this.remotePreferences = remotePreferenceManager;
        this.shippingParamsSetter = shippingParamsSetter;
        criteriaList = new ArrayList<DealCriteria>();
    }

    @NonNull
    private String buildBaseUrl(
            @NonNull final Country locationType,
            final boolean isTabletMode
    ) {
        // Parts are joined in order: base search URL, then the criteria query using the location's
        // decimal separator, then any extra parameters.
        final String queryFromFactory = urlFactory.toQuery(criteriaList, constantsFactory.getCurrencyFormat(locationType).getSecond());
        StringBuilder baseUrl = new StringBuilder(buildDownloadUrl(locationType, isTabletMode));
        baseUrl.append(queryFromFactory);
        // Without extra parameters the URL ends with the criteria query, and the shipping zip and
        // country are not used.
        if (extraParams != null) {
            final String extraUrl = shippingParamsSetter.cleanUrl(removeUnwantedParams(extraParams.getExtra()), shippingZip, shippingCountry);
            baseUrl.append(extraUrl);
        }
        String result = baseUrl.toString();
        return result;
    }

    private String buildDownloadUrl(@NonNull final Country country, final boolean isTabletMode) {
        String result;
        if (isTabletMode) {
            result = EbayUrlBuilder.getTabletDownloadSearchEbayUrl(country);
        } else {
            result = EbayUrlBuilder.getDownloadSearchEbayUrl(country);
        }
        return result;
    }

    private Regex getParamsToRemove() {
        String regexPattern = remotePreferences.getString(RemoteConfigKey.EBAY_FULL_WEBSITE_PARAMS_TO_REMOVE);
        Regex result = null;
        // A null or blank pattern turns removal off, so the extra parameters pass through
        // unchanged.
        if (regexPattern != null && !StringsKt.isBlank(regexPattern)) {
            // The pattern is fetched and compiled on every build, so a change in remote
            // configuration affects the next URL.
            result = new Regex(regexPattern);
        }
        return result;
    }

    private String removeUnwantedParams(@NonNull final String urlWithParams) {
        final Regex paramsToRemove = getParamsToRemove();
        String urlWithoutParams = urlWithParams;
        if (paramsToRemove != null) {
            // Every match is deleted: with the pattern "&foo=[^&]*", "&foo=1&bar=2" becomes
            // "&bar=2".
            String cleaned = paramsToRemove.replace(urlWithoutParams, "");
            if (cleaned != null) {
                urlWithoutParams = cleaned;
            }
        }
        return urlWithoutParams;
    }

    /**
     * ArrayList.add always returns true, so this always returns true, and duplicate criteria are
     * kept.
     */
    public final boolean addCriteria(@NonNull final DealCriteria dealCriteria) {
        return criteriaList.add(dealCriteria);
    }
    @NonNull
    public final UrlResult buildSearchUrl(
            final int pageNumber,
            final int itemsPerPage,
            @NonNull final Country locationType,
            final boolean isTabletMode
    ) {
        String baseUrl = buildBaseUrl(locationType, isTabletMode);
        StringBuilder url = new StringBuilder(baseUrl);

        // Tablet mode always appends the fixed "&_rss=1"; in any other mode the suffix comes from
        // remote configuration.
        String rssNumericOrDefault = isTabletMode ? "&_rss=1" : remotePreferences.getString(
                RemoteConfigKey.EBAY_FULL_WEBSITE_EXTRA_URL_PARAMS
        );

        url.append(rssNumericOrDefault).append("&_pgn=");
        // With page 2 and 50 items per page the URL ends in "&_pgn=2&_ipg=50"; neither number is
        // range-checked here.
        url.append(pageNumber).append("&_ipg=").append(itemsPerPage);
        String result = url.toString();
        return new UrlResult(result);
    }

    /**
     * Passing null clears the extras, so the next build skips the extra-parameter step.
     */
    public final void setExtraParams(@Nullable PluginExtra extraParams) {
        this.extraParams = extraParams;
    }

    public final void setShippingZip(String shippingZip) {
        this.shippingZip = shippingZip;
    }

    public final void setShippingCountry(String shippingCountry) {
        this.shippingCountry = shippingCountry;
    }

    private final static class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
