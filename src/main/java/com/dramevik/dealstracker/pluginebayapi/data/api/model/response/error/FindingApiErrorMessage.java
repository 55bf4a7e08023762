package com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The errorMessage of a failed Finding API call (a response body of its own, or inside a
 * response).
 */
@Root(name = "errorMessage", strict = false)
public final class FindingApiErrorMessage {

    @Element(name = "error", required = false)
    private FindingApiError error;

    public FindingApiError getError() {
        return error;
    }
}
