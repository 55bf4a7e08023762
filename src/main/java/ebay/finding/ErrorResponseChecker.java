/*
 * An Rx mapping function that passes a Finding API response through unchanged unless it carries an
 * error message that holds an error. In that case it throws FindingApiException, which turns the
 * successful response into a stream error.
 */
package ebay.finding;

import io.reactivex.rxjava3.functions.Function;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiResponse;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error.FindingApiError;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error.FindingApiErrorMessage;

import app.telrivik.FindingApiException;

final class ErrorResponseChecker implements Function {
    public static final ErrorResponseChecker INSTANCE = new ErrorResponseChecker();

    public final FindingApiResponse check(FindingApiResponse response) {
        FindingApiErrorMessage message = response.getErrorMessage();
        if (message == null) {
            return response;
        }
        FindingApiError error = message.getError();
        if (error == null) {
            return response;
        }
        // Because this is thrown inside Single.map, RxJava delivers it to the subscriber as
        // onError.
        throw new FindingApiException(error);
    }

    @Override
    public Object apply(Object o) {
        return check((FindingApiResponse) o);
    }

}
