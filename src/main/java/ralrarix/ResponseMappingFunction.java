package ralrarix;

import av.i_2;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiResponse;

import jallerel.JalleRelResult;

import rw.m_2;

/**
 * Converts each successful finding response into a JalleRelResult using the source's response
 * mapper.
 */
final class ResponseMappingFunction implements i_2 {
    final RalraRixDealSource source;

    ResponseMappingFunction(RalraRixDealSource ralraRixDealSource) {
        this.source = ralraRixDealSource;
    }

    public final JalleRelResult mapResponse(
            FindingApiResponse response
    ) {
        m_2.h(response, "response");
        return RalraRixDealSource.getResponseMapper(source).mapResponse(response);
    }

    @Override
    public final Object apply(Object obj) {
        return mapResponse((FindingApiResponse) obj);
    }
}
