/*
 * Sends a findItemsAdvanced search through FindingService and normalises the failures. A response
 * with an embedded error becomes FindingApiException through ErrorResponseChecker. An HTTP error
 * whose body parses into an error message with an error also becomes FindingApiException. Any
 * other throwable passes through unchanged. The location type is mapped to the global id header
 * sent with the request.
 */
package ebay.finding;

import io.reactivex.rxjava3.functions.Function;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.FindingApiRequest;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error.FindingApiError;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error.FindingApiErrorMessage;

import app.criteria.Country;
import app.telrivik.FindingApiException;
import app.finding.FindingApiErrorParser;
import app.locations.LocationTypeMapper;

import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

public final class FindingApiClient {

    /**
     * Converts the Country argument into the string sent as the global id header.
     */
    private final LocationTypeMapper globalIdProvider;
    private final FindingService service;
    private final FindingApiErrorParser errorMapper;

    public FindingApiClient(LocationTypeMapper globalIdProvider, FindingService service, FindingApiErrorParser errorMapper) {
        // These checks fail fast by throwing when any constructor argument is null.
        Intrinsics.checkNotNullParameter(globalIdProvider, "globalIdProvider");
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(errorMapper, "errorMapper");
        this.globalIdProvider = globalIdProvider;
        this.service = service;
        this.errorMapper = errorMapper;
    }

    public final Single searchItems(FindingApiRequest findingApiRequest, String appName, Country locationType) {
        Intrinsics.checkNotNullParameter(findingApiRequest, "request");
        Intrinsics.checkNotNullParameter(appName, "key");
        Intrinsics.checkNotNullParameter(locationType, "locationType");

        // map comes before onErrorResumeNext, so the exception thrown by ErrorResponseChecker also
        // reaches mapThrowable. convertError returns it unchanged because it is not an
        // HttpException.
        Single searchSingle = service.findItems(findingApiRequest, appName,
                        globalIdProvider.mapLocationType(locationType))
                .map(ErrorResponseChecker.INSTANCE)
                .onErrorResumeNext(new Function() {

                    // Replaces every upstream error with an error Single that carries the
                    // converted throwable.
                    public final SingleSource resume(Throwable throwable) {
                        Intrinsics.checkNotNullParameter(throwable, "throwable");
                        return Single.error(mapThrowable(FindingApiClient.this, throwable));
                    }

                    @Override
                    public Object apply(Object o) {
                        return resume((Throwable) o);
                    }
                });

        // Asserts that the operator chain produced a non-null Single.
        Intrinsics.checkNotNullExpressionValue(searchSingle, "onErrorResumeNext(...)");

        return searchSingle;
    }

    private final Throwable convertError(final Throwable throwable) {
        // Only HTTP failures whose response has a body are parsed. For example, an HTTP 500 whose
        // body parses into a message with an error yields FindingApiException. A body that cannot
        // be parsed, or that holds no error, yields the original throwable.
        final ResponseBody errorBody = this.findResponseError(throwable);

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
     * Returns null unless the throwable is a retrofit2.HttpException with a non-null response that carries a body.
     */
    private final ResponseBody findResponseError(Throwable throwable) {
        retrofit2.HttpException httpException;

        if (throwable instanceof retrofit2.HttpException) {
            httpException = (retrofit2.HttpException) throwable;
        } else {
            httpException = null;
        }

        ResponseBody errorBody = null;

        if (httpException != null) {
            Response response = httpException.response();

            if (response != null) {
                errorBody = response.errorBody();
            }
        }

        return errorBody;
    }

    /**
     * Static bridge that lets the anonymous Function reach the private convertError of the given
     * client.
     */
    public static final Throwable mapThrowable(FindingApiClient client, Throwable throwable) {
        return client.convertError(throwable);
    }

}
