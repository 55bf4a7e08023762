/*
 * Rewrites a link into a tracked campaign link by appending marketing query parameters. format
 * returns the link untouched when it already carries the three tracking keys, does not parse as a
 * URI, or matches no domain in either the program map or the site map. When both maps match,
 * buildAffiliateUrl inserts the parameters before any fragment and picks ? or & from the existing
 * query.
 */
package affiliate;

import affiliateprogram.ProgramInfo;
import affiliateprogram.SiteInfo;

import domain.DomainMatcher;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.text.TextFormatter;

public final class CampaignLinkRewriter implements TextFormatter {
    /**
     * Placed verbatim, without encoding, as the campid value of every rewritten link.
     */
    private final String campaignId;
    /**
     * Invoked on every lookup rather than cached, so changes in the supplied map apply to the next
     * format call.
     */
    private final Function0 domainToProgramMapProvider;
    private final Function0 domainToSiteIdMapProvider;

    public CampaignLinkRewriter(String campaignId, Function0 domainToProgramMapProvider, Function0 domainToSiteIdMapProvider) {
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Intrinsics.checkNotNullParameter(domainToProgramMapProvider, "domainToProgramMapProvider");
        Intrinsics.checkNotNullParameter(domainToSiteIdMapProvider, "domainToSiteIdMapProvider");
        this.campaignId = campaignId;
        this.domainToProgramMapProvider = domainToProgramMapProvider;
        this.domainToSiteIdMapProvider = domainToSiteIdMapProvider;
    }

    @Override
    public String format(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        if (isAlreadyTracked(link)) return link;

        URI uri = toUri(link);
        if (uri == null) return link;

        ProgramInfo program = findProgram(link);
        if (program == null) {
            return link;
        }

        SiteInfo siteId = findSiteId(link);
        if (siteId == null) {
            return link;
        }

        return buildAffiliateUrl(uri, program, siteId, campaignId);
    }

    /**
     * Case-sensitive substring test: all three keys must appear anywhere in the URL, even inside
     * the path or another parameter's value, for the link to be left as is.
     */
    private boolean isAlreadyTracked(String url) {
        return StringsKt.contains(url, "campid", false)
                && StringsKt.contains(url, "siteid", false)
                && StringsKt.contains(url, "mkrid", false);
    }

    /**
     * A link that fails URI parsing yields null, which format treats as not rewritable.
     */
    private URI toUri(String str) {
        try {
            return new URI(str);
        } catch (URISyntaxException unused) {
            return null;
        }
    }

    /**
     * Returns the value of the first entry whose key matches, in the map's iteration order, so
     * that order decides between overlapping patterns.
     */
    private ProgramInfo findProgram(String url) {
        Iterator it = ((Map) this.domainToProgramMapProvider.invoke()).entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            Map.Entry entry = (Map.Entry) it.next();
            if (new DomainMatcher((String) entry.getKey()).matches(url)) {
                return (ProgramInfo) entry.getValue();
            }
        }
    }

    private SiteInfo findSiteId(String url) {
        Iterator it = ((Map) this.domainToSiteIdMapProvider.invoke()).entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            Map.Entry entry = (Map.Entry) it.next();
            if (new DomainMatcher((String) entry.getKey()).matches(url)) {
                return (SiteInfo) entry.getValue();
            }
        }
    }

    private String buildAffiliateUrl(URI uri, ProgramInfo program, SiteInfo siteId, String campaignId) {
        char querySeparator = getQuerySeparator(uri);
        String original = uri.toString();
        // The first # in the string form marks the fragment; everything from it on is held aside
        // and re-appended after the new parameters.
        int fragmentStart = original.indexOf('#');
        StringBuilder url = new StringBuilder().append(fragmentStart < 0 ? original : original.substring(0, fragmentStart));
        url.append(querySeparator);
        url.append("mkrid=");
        url.append(program.getMkrid());
        url.append("&siteid=");
        url.append(siteId.getSiteId());
        url.append("&mkcid=1&campid=");
        url.append(campaignId);
        url.append("&toolid=20008&mkevt=1");
        if (fragmentStart >= 0) {
            url.append(original.substring(fragmentStart));
        }
        return url.toString();
    }

    private char getQuerySeparator(URI uri) {
        String query = uri.getQuery();
        // A null or whitespace-only query means the parameters start a new query string.
        if (query == null || StringsKt.isBlank(query)) {
            return '?';
        }
        return '&';
    }
}
