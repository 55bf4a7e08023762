/*
 * Searches listings through a finding API client and returns the available filters built from the
 * response. Each search first waits for an API key, then builds a request asking for aspect,
 * category and condition histograms and sends it for the given country. If that call fails with
 * FindingApiException, it is sent once more without requestOption. The response is then turned
 * into AvailableFilters by the response mapper. Helper classes in this package reach the private
 * members through the static accessors at the end.
 */
package ralrarix;

import io.reactivex.rxjava3.functions.Function;

import apikey.ApiKeyProvider;

import app.criteria.Country;
import app.finding.FindingApiRequestFactory;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.FindingApiRequest;

import ebay.finding.FindingApiClient;

import finding.response.FindingResponseMapper;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.repository.SearchRepository;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

public final class RalraRixDealSource implements SearchRepository {

    public static final Companion Companion = new Companion(
            null
    );

    private final FindingApiClient dataSource;
    private final FindingApiRequestFactory requestMapper;
    private final FindingResponseMapper responseMapper;
    private final ApiKeyProvider apiKeyProvider;

    public RalraRixDealSource(
            FindingApiClient dataSource,
            FindingApiRequestFactory requestMapper,
            FindingResponseMapper responseMapper,
            ApiKeyProvider apiKeyProvider
    ) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(requestMapper, "requestMapper");
        Intrinsics.checkNotNullParameter(responseMapper, "responseMapper");
        Intrinsics.checkNotNullParameter(apiKeyProvider, "apiKeyProvider");
        this.dataSource = dataSource;
        this.requestMapper = requestMapper;
        this.responseMapper = responseMapper;
        this.apiKeyProvider = apiKeyProvider;
    }

    /**
     * Builds the request and hands it, with the key and country, to the client. The returned
     * Single is not subscribed here.
     */
    private Single fetchDeals(
            List list,
            Country country,
            String requestOption,
            String apiKey
    ) {
        Single flow = dataSource.searchItems(
                buildRequest(list, country, requestOption),
                apiKey,
                country);
        return flow;
    }

    private FindingApiRequest buildRequest(
            List list,
            Country country,
            String requestOption
    ) {
        // Criteria, country and requestOption are the only caller values passed. The three
        // histogram names are the output selectors requested.
        return FindingApiRequestFactory.createRequest$default(
                requestMapper,
                1,
                1,
                list,
                country,
                null,
                null,
                requestOption,
                null,
                null,
                CollectionsKt.listOf(
                        new String[]{
                                "AspectHistogram",
                                "CategoryHistogram",
                                "ConditionHistogram"
                        }),
                null,
                1456,
                null);
    }


    @Override
    public Single searchDeals(
            final List list,
            final Country country,
            final String requestOption
    ) {
        // requestOption is not checked and may be null, while criteria and country must be
        // non-null.
        Intrinsics.checkNotNullParameter(list, "criteria");
        Intrinsics.checkNotNullParameter(country, "locationType");

        // Nothing runs until subscription. An error from getApiKey skips the search and reaches
        // the subscriber directly.
        Single fetchDeals = apiKeyProvider.getApiKey().flatMap(
                new Function() {
                    @Override
                    public final Object apply(Object obj) {
                        return searchWithKey((String) obj);
                    }

                    public final SingleSource searchWithKey(String key) {
                        Intrinsics.checkNotNullParameter(key, "key");
                        // On FindingApiException, the search is repeated with requestOption
                        // dropped. Other errors pass through, and successful responses are mapped
                        // to AvailableFilters.
                        return searchWithApiKey(RalraRixDealSource.this, list, country, requestOption, key)
                                .onErrorResumeNext(
                                        new RetryWithoutApiKey(RalraRixDealSource.this, list, country, key))
                                .map(new ResponseMappingFunction(RalraRixDealSource.this));
                    }
                });

        Intrinsics.checkNotNullExpressionValue(fetchDeals, "flatMap(...)");

        return fetchDeals;
    }




    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }


    /**
     * Static entry used by the lambda and by RetryWithoutApiKey to call the private fetchDeals.
     */
    public static final Single searchWithApiKey(RalraRixDealSource ralraRixDealSource, List list, Country country, String requestOption, String apiKey) {
        return ralraRixDealSource.fetchDeals(list, country, requestOption, apiKey);
    }

    /**
     * Lets ResponseMappingFunction read the private response mapper.
     */
    public static final FindingResponseMapper getResponseMapper(RalraRixDealSource ralraRixDealSource) {
        return ralraRixDealSource.responseMapper;
    }
}
