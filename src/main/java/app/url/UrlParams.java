package app.url;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the query parameters of a URL into a map in their order in the URL. A parameter without
 * "=" gets an empty value; a repeated name keeps its last value.
 */
public final class UrlParams {
    private UrlParams() {
    }

    /** The parameters with their names and values URL-decoded (UTF-8). */
    public static Map<String, String> getParams(URL url) {
        return getParams(url, true);
    }

    public static Map<String, String> getParams(URL url, boolean decode) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = url.getQuery();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int separator = pair.indexOf('=');
            String name = separator < 0 ? pair : pair.substring(0, separator);
            String value = separator < 0 ? "" : pair.substring(separator + 1);
            params.put(decode ? decode(name) : name, decode ? decode(value) : value);
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
