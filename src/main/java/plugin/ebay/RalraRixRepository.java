/*
 * Searches for offers through a finding API client. search first gets an API key from
 * ApiKeyProvider. Inside the flatMap it then builds a request from the page, the criteria, the
 * country and the optional extras, and sends that request with the key. The mapper turns the
 * response into a list, using the caller's request time, the current time from TimeSource and
 * whether search text was given. Nothing runs until the returned Single is subscribed, and a
 * failure while getting the key, calling the client or mapping the result ends the Single with
 * that error.
 */
package plugin.ebay;

import java.net.URISyntaxException;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.FindingApiRequest;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiResponse;
import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel;

import ebay.finding.FindingApiClient;

import app.finding.FindingApiRequestFactory;

import api.mapping.FindingApiItemMapper;

import app.locator.TimeSource;

import apikey.ApiKeyProvider;

import app.criteria.Country;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import offers.OffersRepository;

import kotlin.jvm.internal.Intrinsics;

public final class RalraRixRepository implements OffersRepository {
    private final FindingApiClient dataSource;
    private final TimeSource timeProvider;
    private final FindingApiItemMapper responseMapper;
    private final FindingApiRequestFactory requestMapper;
    private final ApiKeyProvider apiKeyProvider;

    public RalraRixRepository(FindingApiClient findingApiClient, TimeSource timeSource, FindingApiRequestFactory findingApiRequestFactory, FindingApiItemMapper findingApiItemMapper, ApiKeyProvider apiKeyProvider) {
        Intrinsics.checkNotNullParameter(findingApiClient, "dataSource");
        Intrinsics.checkNotNullParameter(timeSource, "timeProvider");
        Intrinsics.checkNotNullParameter(findingApiRequestFactory, "requestMapper");
        Intrinsics.checkNotNullParameter(findingApiItemMapper, "responseMapper");
        Intrinsics.checkNotNullParameter(apiKeyProvider, "apiKeyProvider");
        this.dataSource = findingApiClient;
        this.timeProvider = timeSource;
        this.requestMapper = findingApiRequestFactory;
        this.responseMapper = findingApiItemMapper;
        this.apiKeyProvider = apiKeyProvider;
    }

    /**
     * Only null counts as absent; any other string, however short, counts as present.
     */
    private boolean isKeyPresent(String str) {
        return str != null;
    }

    /**
     * When extras is null, all five extras-derived arguments become null and the factory receives
     * no condition ids, description search, category, aspects or item location. The null placed in
     * the tenth slot is ignored, because the mask selects the default there.
     */
    private FindingApiRequest createFindingRequest(int pageNumber, int pageSize, List criteria, Country locationType, SolnoVelExtraModel extras, String searchText) {
        // mask 512: the tenth argument takes its default value
        return FindingApiRequestFactory.createRequest$default(this.requestMapper, pageNumber, pageSize, criteria, locationType, extras != null ? extras.getConditionIds() : null, extras != null ? extras.getDescriptionSearch() : null, extras != null ? extras.getCategoryId() : null, extras != null ? extras.getAspects() : null, extras != null ? extras.getItemLocation() : null, null, searchText, 512, null);
    }

    @Override
    public Single search(final int pageNumber, final int pageSize, final long requestTime, final Country locationType, final List criteria, final SolnoVelExtraModel extraModel, final String searchText) {
        Intrinsics.checkNotNullParameter(locationType, "locationType");
        Intrinsics.checkNotNullParameter(criteria, "criteria");
        // The request is built inside the flatMap, so a new request is created after the key
        // arrives for each subscription.
        Single searchResult = this.apiKeyProvider.getApiKey().flatMap(new Function() {
            public final SingleSource searchWithKey(String key) {
                Intrinsics.checkNotNullParameter(key, "key");
                return RalraRixRepository.this.dataSource.searchItems(createFindingRequest(pageNumber, pageSize, criteria, locationType, extraModel, searchText), key, locationType).map(new Function() {
                    public final List mapResponse(FindingApiResponse response) throws URISyntaxException {
                        Intrinsics.checkNotNullParameter(response, "response");
                        // getCurrentTime is read when each response is mapped, not when search was
                        // called, while requestTime stays the caller's value. The mapper receives
                        // both.
                        return RalraRixRepository.this.responseMapper.mapItems(requestTime, response, RalraRixRepository.this.timeProvider.getCurrentTime(), locationType, isKeyPresent(searchText));
                    }

                    @Override
                    public Object apply(Object response) throws URISyntaxException {
                        return mapResponse((FindingApiResponse) response);
                    }
                });
            }


            @Override
            public Object apply(Object key) {
                return searchWithKey((String) key);
            }
        });
        Intrinsics.checkNotNullExpressionValue(searchResult, "flatMap(...)");
        return searchResult;
    }
}
