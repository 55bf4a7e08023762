/*
 * Error handler for a search that gives finding API failures one more attempt.
 */
package ralrarix;

import io.reactivex.rxjava3.functions.Function;

import app.criteria.Country;
import app.telrivik.FindingApiException;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

final class RetryWithoutApiKey implements Function {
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

    public final SingleSource retryWithoutApiKey(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        // The retry keeps the same criteria, country and key and passes a null requestOption. Any
        // other throwable is re-emitted unchanged. The retry has no handler of its own, so if it
        // fails too, that error reaches the subscriber.
        return throwable instanceof FindingApiException ? RalraRixDealSource.searchWithApiKey(source, criteria, locationType, null, apiKey) : Single.error(throwable);
    }

    @Override
    public final Object apply(Object obj) {
        return retryWithoutApiKey((Throwable) obj);
    }
}
