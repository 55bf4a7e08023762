/*
 * Final stage of a search: hands each finding response to the source's mapper and emits the
 * result.
 */
package ralrarix;

import io.reactivex.rxjava3.functions.Function;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiResponse;

import app.ebaymodel.AvailableFilters;

import kotlin.jvm.internal.Intrinsics;

/**
 * Converts each successful finding response into an AvailableFilters using the source's response
 * mapper.
 */
final class ResponseMappingFunction implements Function {
    final RalraRixDealSource source;

    ResponseMappingFunction(RalraRixDealSource ralraRixDealSource) {
        this.source = ralraRixDealSource;
    }

    public final AvailableFilters mapResponse(
            FindingApiResponse response
    ) {
        Intrinsics.checkNotNullParameter(response, "response");
        // The mapper is private to the source, so it is read through the static accessor on every
        // call.
        return RalraRixDealSource.getResponseMapper(source).mapResponse(response);
    }

    @Override
    public final Object apply(Object obj) {
        // Items that are not FindingApiResponse fail with ClassCastException.
        return mapResponse((FindingApiResponse) obj);
    }
}
