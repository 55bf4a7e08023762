package ralrarix;

import av.i_2;

import apikey.ApiKeyProvider;

import app.criteria.Country;
import app.finding.FindingApiRequestFactory;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.FindingApiRequest;

import ebay.finding.FindingApiClient;

import finding.response.FindingResponseMapper;

import fw.p_2;

import java.util.List;

import rw.g_2;
import rw.m_2;

import search.SearchRepository;

import app.rx.s_2;
import app.rx.w_2;

/**
 * Searches deals through the finding API, fetching an API key first. A failed request with an API
 * error is retried once.
 */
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
        m_2.h(dataSource, "dataSource");
        m_2.h(requestMapper, "requestMapper");
        m_2.h(responseMapper, "responseMapper");
        m_2.h(apiKeyProvider, "apiKeyProvider");
        this.dataSource = dataSource;
        this.requestMapper = requestMapper;
        this.responseMapper = responseMapper;
        this.apiKeyProvider = apiKeyProvider;
    }

    /**
     * Sends one request built from the criteria, country and option, authenticated with the given
     * key.
     */
    private s_2 fetchDeals(
            List list,
            Country country,
            String requestOption,
            String apiKey
    ) {
        s_2 flow = dataSource.searchItems(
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
        // Requests the aspect, category and condition histograms. The remaining nulls and numbers
        // go to the default-argument factory unchanged.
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
                p_2.m(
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
    public s_2 searchDeals(
            final List list,
            final Country country,
            final String requestOption
    ) {
        // requestOption is not checked here because the retry path passes null for it.
        m_2.h(list, "criteria");
        m_2.h(country, "locationType");

        // The search runs only after a key is obtained. The same key is used for the first attempt
        // and the retry.
        s_2 fetchDeals = apiKeyProvider.getApiKey().j(
                new i_2() {
                    @Override
                    public final Object apply(Object obj) {
                        return searchWithKey((String) obj);
                    }

                    public final w_2 searchWithKey(String key) {
                        m_2.h(key, "key");
                        // On FindingApiException, the search is repeated with requestOption
                        // dropped. Other errors pass through, and successful responses are mapped
                        // to JalleRelResult.
                        return searchWithApiKey(RalraRixDealSource.this, list, country, requestOption, key)
                                .t(
                                        new RetryWithoutApiKey(RalraRixDealSource.this, list, country, key))
                                .r(new ResponseMappingFunction(RalraRixDealSource.this));
                    }
                });

        m_2.g(fetchDeals, "flatMap(...)");

        return fetchDeals;
    }




    /**
     * Holds no members.
     */
    public static final class Companion {
        public Companion(g_2 marker) {
            this();
        }

        private Companion() {
        }
    }


    /**
     * Static entry point so the anonymous function and RetryWithoutApiKey can call the private
     * fetchDeals.
     */
    public static final s_2 searchWithApiKey(RalraRixDealSource ralraRixDealSource, List list, Country country, String requestOption, String apiKey) {
        return ralraRixDealSource.fetchDeals(list, country, requestOption, apiKey);
    }

    public static final FindingResponseMapper getResponseMapper(RalraRixDealSource ralraRixDealSource) {
        return ralraRixDealSource.responseMapper;
    }
}
