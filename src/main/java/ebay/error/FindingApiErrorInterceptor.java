/*
 * OkHttp interceptor that checks each Finding API response and reports its outcome through the
 * CalveRex types. It records a timestamp, proceeds with the request, then reads a copy of the body
 * for an error message. If an error is found, it logs the masked app name and passes the
 * timestamp, app name and rate-limit flag to checkCalveRex. If no error is found and the HTTP
 * status is successful, it calls isBanned with the app name. Both calls block the OkHttp thread
 * until they complete.
 */
package ebay.error;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error.FindingApiError;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error.FindingApiErrorMessage;

import app.apikey.CalveRexCheck;
import app.garmevio.CalveRexChecker;
import app.finding.FindingApiErrorParser;
import app.locator.TimeSource;
import app.log.Logger;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FindingApiErrorInterceptor implements Interceptor {

    private final FindingApiErrorParser errorMapper;
    private final TimeSource timeProvider;
    private final CalveRexChecker thresholdUseCase;
    private final CalveRexCheck clearErrorUseCase;
    private final Logger logger;

    public FindingApiErrorInterceptor(
        FindingApiErrorParser errorMapper,
        TimeSource timeProvider,
        CalveRexChecker thresholdUseCase,
        CalveRexCheck clearErrorUseCase,
        Logger logger
    ) {
        this.errorMapper = errorMapper;
        this.timeProvider = timeProvider;
        this.thresholdUseCase = thresholdUseCase;
        this.clearErrorUseCase = clearErrorUseCase;
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Taken before proceed, so the timestamp marks when the request was sent, not when the
        // reply arrived.
        long initialRequestTimestamp = currentTimeMillis();

        Response response = chain.proceed(request);

        // Any exception from handling closes the response before rethrowing, so the connection is
        // not left open. This includes the NullPointerException from a missing app name header.
        try {
            handleResponse(initialRequestTimestamp, request, response);
        } catch (IOException | RuntimeException e) {
            response.close();
            throw e;
        }

        return response;
    }

    private long currentTimeMillis() {
        return timeProvider.getCurrentTime();
    }

    private String obtainAppName(Request initialRequest) {
        // Throws NullPointerException when the request has no app name header.
        return Objects.requireNonNull(initialRequest.header("X-EBAY-SOA-SECURITY-APPNAME"));
    }

    private void handleResponse(
        long requestTimestamp,
        Request initialRequest,
        Response response
    ) throws IOException {
        FindingApiError error = parseError(response);
        if (error != null) {
            logServerError(initialRequest, requestTimestamp, error);
        } else {
            // A response with no parsed error and a non-2xx status reaches neither branch.
            clearErrorIfSuccessful(initialRequest, response);
        }
    }

    private void logServerError(
        Request initialRequest,
        long requestTimestamp,
        FindingApiError error
    ) {
        String key = obtainAppName(initialRequest);
        logger.logInfo("EbayOkHttpServerErrorInterceptor -> request " +
            "timestamp: " + requestTimestamp + ", key: " + maskKey(key) +
            ", error: " + error);

        // blockingAwait holds the response until the check finishes, so it runs before the caller
        // sees the response.
        thresholdUseCase
            .checkCalveRex(new CalveRexChecker.BanCheckInput(
                requestTimestamp, key, isRateLimitError(error.getErrorId())
            ))
            .blockingAwait();
    }

    // Keeps only the last characters of the key so the full key never reaches the log
    private String maskKey(String key) {
        // Keys of four characters or fewer are fully hidden. For example, "abcdefgh" becomes
        // "****efgh".
        if (key.length() <= 4) {
            return "****";
        }
        return "****" + key.substring(key.length() - 4);
    }

    private void clearErrorIfSuccessful(
        Request initialRequest,
        Response response
    ) {
        if (response.isSuccessful()) {
            clearErrorUseCase
                .isBanned(obtainAppName(initialRequest))
                .blockingAwait();
        }
    }

    /**
     * True only for an exact string match with the constant, so a null errorId gives false.
     */
    private boolean isRateLimitError(String errorId) {
        String rateLimitErrorId = "10001";
        return rateLimitErrorId.equals(errorId);
    }

    private FindingApiError parseError(Response response) throws IOException {
        // peekBody copies the body without consuming it, so the caller can still read the full
        // response afterwards.
        ResponseBody body = response.peekBody(Long.MAX_VALUE);
        FindingApiErrorMessage message = errorMapper.parseErrorMessage(body);
        return message != null ? message.getError() : null;
    }
}
