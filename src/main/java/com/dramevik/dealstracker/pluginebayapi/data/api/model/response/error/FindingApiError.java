/*
 * Maps one error element of a failed call. Every child, errorId included, is kept as an untyped
 * string, and any absent child leaves its field null; the class only exposes the six values
 * through getters and a toString that lists them all on one line.
 */
package com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One Finding API error, for example errorId 10001 when a key made more calls than allowed.
 */
@Root(name = "error", strict = false)
public final class FindingApiError {

    @Element(name = "errorId", required = false)
    private String errorId;

    @Element(name = "domain", required = false)
    private String domain;

    @Element(name = "subdomain", required = false)
    private String subdomain;

    @Element(name = "severity", required = false)
    private String severity;

    @Element(name = "category", required = false)
    private String category;

    @Element(name = "message", required = false)
    private String message;

    public String getErrorId() {
        return errorId;
    }

    public String getDomain() {
        return domain;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getSeverity() {
        return severity;
    }

    public String getCategory() {
        return category;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Concatenation prints an absent field as null, for example FindingApiError(errorId=null,
        // domain=null, ...), so this method never throws on a partly filled error.
        return "FindingApiError(errorId=" + errorId + ", domain=" + domain + ", subdomain=" + subdomain
                + ", severity=" + severity + ", category=" + category + ", message=" + message + ")";
    }
}
