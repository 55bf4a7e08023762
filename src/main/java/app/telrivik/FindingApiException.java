/*
 * Unchecked exception that carries a non-null FindingApiError, so callers can catch it and read
 * the structured error through getError. Its message is always the same fixed text.
 */
package app.telrivik;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error.FindingApiError;

import kotlin.jvm.internal.Intrinsics;

public final class FindingApiException extends RuntimeException {

    private final FindingApiError error;

    public FindingApiException(FindingApiError error) {
        super("Finding API exception");
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }

    public final FindingApiError getError() {
        return error;
    }
}
