package ebay.finding;

import av.i_2;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.FindingApiRequest;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error.FindingApiError;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error.FindingApiErrorMessage;

import app.criteria.Country;
import app.telrivik.FindingApiException;
import app.finding.FindingApiErrorParser;
import app.locations.LocationTypeMapper;

import nx.e0_2;

import rw.m_2;

import sz.d0_2;

import app.rx.s_2;
import app.rx.w_2;

/**
 * Errors reach callers as FindingApiException in two cases. One is an error carried inside a
 * normal response body, via ErrorResponseChecker. The other is an error parsed from a failed
 * response's body, via convertError.
 */
public final class FindingApiClient {

    private final LocationTypeMapper globalIdProvider;
    private final FindingService service;
    private final FindingApiErrorParser errorMapper;

    public FindingApiClient(LocationTypeMapper globalIdProvider, FindingService service, FindingApiErrorParser errorMapper) {
        m_2.h(globalIdProvider, "globalIdProvider");
        m_2.h(service, "service");
        m_2.h(errorMapper, "errorMapper");
        this.globalIdProvider = globalIdProvider;
        this.service = service;
        this.errorMapper = errorMapper;
    }

    public final s_2 searchItems(FindingApiRequest findingApiRequest, String appName, Country locationType) {
        m_2.h(findingApiRequest, "request");
        m_2.h(appName, "key");
        m_2.h(locationType, "locationType");

        // The global id header is derived from locationType through globalIdProvider.
        s_2 searchSingle = service.findItems(findingApiRequest, appName,
                        globalIdProvider.mapLocationType(locationType))
                .r(ErrorResponseChecker.INSTANCE)
                .t(new i_2() {

                    // Every failure goes through mapThrowable, including the FindingApiException
                    // thrown by ErrorResponseChecker, which passes through unchanged.
                    public final w_2 resume(Throwable throwable) {
                        m_2.h(throwable, "throwable");
                        return s_2.h(mapThrowable(FindingApiClient.this, throwable));
                    }

                    @Override
                    public Object apply(Object o) {
                        return resume((Throwable) o);
                    }
                });

        m_2.g(searchSingle, "onErrorResumeNext(...)");

        return searchSingle;
    }

    /**
     * Returns the original throwable when there is no error body, when the body does not parse, or
     * when the parsed message has no error. Other failures therefore pass through as they are.
     */
    private final Throwable convertError(final Throwable throwable) {
        final e0_2 errorBody = this.findResponseError(throwable);

        if (errorBody != null) {
            Throwable exception = null;

            final FindingApiErrorMessage findingApiErrorMessage = this.errorMapper.parseErrorMessage(errorBody);

            if (findingApiErrorMessage != null) {
                final FindingApiError findingApiError = findingApiErrorMessage.getError();

                if (findingApiError != null) {
                    exception = new FindingApiException(findingApiError);
                }
            }

            if (exception != null) {
                return exception;
            }
        }

        return throwable;
    }

    /**
     * Returns null unless the throwable is a sz.m_2 with a non-null response that carries a body.
     */
    private final e0_2 findResponseError(Throwable throwable) {
        sz.m_2 httpException;

        if (throwable instanceof sz.m_2) {
            httpException = (sz.m_2) throwable;
        } else {
            httpException = null;
        }

        e0_2 errorBody = null;

        if (httpException != null) {
            d0_2 response = httpException.b();

            if (response != null) {
                errorBody = response.d();
            }
        }

        return errorBody;
    }

    /**
     * Static entry point so the anonymous resume handler can reach the private convertError.
     */
    public static final Throwable mapThrowable(FindingApiClient client, Throwable throwable) {
        return client.convertError(throwable);
    }

}
