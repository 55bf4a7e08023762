/*
 * Removes a fixed set of tracking query parameters from a link and rebuilds it from the remaining
 * parameters and the original fragment. resolve hands the link to cleanAffiliateLink. That method
 * parses the link with java.net.URL and filters the map from UrlParams.getParams against
 * trackingParams. It then takes scheme, authority and path from a java.net.URI of the same string
 * and appends the rebuilt query and the fragment. Whenever either parse fails, the input comes
 * back unchanged. The only state is the list of six names built in the constructor.
 */
package app.affiliate;

import app.text.TextResolver;

import app.url.UrlParams;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AffiliateLinkCleaner implements TextResolver {
    public static final Companion INSTANCE = new Companion(null);
    /**
     * Keys are tested with List.contains, so matching is exact and case-sensitive: a key spelled
     * in a different letter case is kept.
     */
    private final List<String> trackingParams;

    public AffiliateLinkCleaner() {
        this.trackingParams = CollectionsKt.listOf("campid", "siteid", "mkrid", "mkcid", "toolid", "mkevt");
    }

    /**
     * Turns MalformedURLException into null, so callers branch on a missing URL instead of
     * catching.
     */
    private final URL toUrl(String link) {
        URL urlOrNull;
        try {
            urlOrNull = new URL(link);
        } catch (MalformedURLException e) {
            urlOrNull = null;
        }
        return urlOrNull;
    }

    /**
     * An empty map gives an empty string, so a link whose parameters were all removed ends at its
     * path with no bare question mark.
     */
    private final String buildQueryStringOrEmpty(Map<String, ? extends CharSequence> map) {
        Map<String, ? extends CharSequence> params = map;
        return params.isEmpty() ? "" : buildQueryString(params);
    }

    private final String stripQueryAndFragment(String link) {
        String str = null;
        try {
            URI uri = new URI(link);
            // The query and fragment are passed back as null and so dropped; scheme, authority
            // and path are carried over. Returns null on URISyntaxException.
            str = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null).toString();
        } catch (URISyntaxException e) {
        }
        return str;
    }

    /**
     * Entries are joined in the map's iteration order, with keys and values appended as given.
     * Example: a=1 then b=2 gives ?a=1 and then ?a=1&b=2.
     */
    private final String buildQueryString(Map<String, ? extends CharSequence> map) {
        String query = "?";
        for (Map.Entry<String, ? extends CharSequence> entry : map.entrySet()) {
            StringBuilder sb = new StringBuilder();
            sb.append(query);
            // every parameter after the first one is separated by '&'
            if (!StringsKt.endsWith(query, "?", false)) {
                sb.append('&');
            }
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            query = sb.toString();
        }
        return query;
    }

    /**
     * Returns null when the string is not a valid URL or not a valid URI; resolve treats null as
     * keep the original.
     */
    private final String cleanAffiliateLink(String affiliateLink) {
        String str2 = null;
        URL url = toUrl(affiliateLink);
        if (url != null) {
            Map<String, String> params = UrlParams.getParams(url, false);
            Intrinsics.checkNotNullExpressionValue(params, "getParams(...)");
            // LinkedHashMap keeps the surviving parameters in the order they were iterated from
            // params.
            Map<String, String> filteredParams = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!this.trackingParams.contains(entry.getKey())) {
                    filteredParams.put(entry.getKey(), entry.getValue());
                }
            }
            String stripQueryAndFragment = stripQueryAndFragment(affiliateLink);
            if (stripQueryAndFragment != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(stripQueryAndFragment);
                sb.append(buildQueryStringOrEmpty(filteredParams));
                // the fragment goes back after the rebuilt query
                if (url.getRef() != null) {
                    sb.append('#');
                    sb.append(url.getRef());
                }
                str2 = sb.toString();
            }
        }
        return str2;
    }

    /**
     * Never returns null. Example: a link whose query is campid=1&q=red keeps only q and becomes
     * base?q=red, while one whose only parameter is mkevt=1 becomes the bare base.
     */
    @Override // app.text.TextResolver
    public String resolve(String affiliateLink) {
        Intrinsics.checkNotNullParameter(affiliateLink, "affiliateLink");
        String cleaned = cleanAffiliateLink(affiliateLink);
        return cleaned != null ? cleaned : affiliateLink;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
