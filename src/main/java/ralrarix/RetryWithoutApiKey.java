package ralrarix;

import av.i_2;

import app.criteria.Country;
import app.telrivik.FindingApiException;

import java.util.List;

import rw.m_2;

import app.rx.s_2;
import app.rx.w_2;

/**
 * Retries a failed finding search once with the same criteria, country and key, but with no
 * request option.
 */
final class RetryWithoutApiKey implements i_2 {
    final RalraRixDealSource source;
    final List criteria;
    final Country locationType;
    final String apiKey;

    RetryWithoutApiKey(RalraRixDealSource ralraRixDealSource, List list, Country country, String apiKey) {
        this.source = ralraRixDealSource;
        this.criteria = list;
        this.locationType = country;
        this.apiKey = apiKey;
    }

    public final w_2 retryWithoutApiKey(Throwable throwable) {
        m_2.h(throwable, "throwable");
        // Only FindingApiException is retried. The retry's own failure is not routed back here, so
        // at most one retry happens.
        return throwable instanceof FindingApiException ? RalraRixDealSource.searchWithApiKey(source, criteria, locationType, null, apiKey) : s_2.h(throwable);
    }

    @Override
    public final Object apply(Object obj) {
        return retryWithoutApiKey((Throwable) obj);
    }
}
