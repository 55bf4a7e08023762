/*
 * Resolves a link to the value of its mpre query parameter, and falls back to the link itself when
 * it is not a valid URL or has no such parameter. The input is parsed with java.net.URL and the
 * parameters come from UrlParams.getParams. The entries are scanned in iteration order until the
 * first key equal to mpre.
 */
package app.affiliate;

import app.text.TextResolver;

import app.url.UrlParams;

import kotlin.jvm.internal.Intrinsics;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public final class MpreRedirectResolver implements TextResolver {
    private final URL toUrl(String link) {
        URL urlOrNull;
        try {
            urlOrNull = new URL(link);
        } catch (MalformedURLException e) {
            urlOrNull = null;
        }
        return urlOrNull;
    }

    @Override // app.text.TextResolver
    public String resolve(String affiliateLink) {
        Object next;
        Intrinsics.checkNotNullParameter(affiliateLink, "affiliateLink");
        URL url = toUrl(affiliateLink);
        if (url == null) {
            return affiliateLink;
        }
        Map<String, String> params = UrlParams.getParams(url);
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // Linear search: next ends as the first matching entry, or as null once the iterator runs
        // out.
        while (true) {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
            Map.Entry entry = (Map.Entry) next;
            if (Intrinsics.areEqual(entry.getKey(), "mpre")) {
                break;
            }
        }
        Map.Entry mpreParam = (Map.Entry) next;
        String mpre = mpreParam == null ? null : (String) mpreParam.getValue();
        // A matching key whose value is null also falls back to the original link. Example:
        // parameters mapping mpre to X make the result X.
        return mpre != null ? mpre : affiliateLink;
    }
}
