/*
 * Recognises search-result links by matching the whole link against one pattern compiled once per
 * instance.
 */
package app.linkmatch;

import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;

import deals.pricing.LinkMatcher;

import kotlin.jvm.internal.Intrinsics;

public final class SearchLinkMatcher implements LinkMatcher {

    public static final SearchLinkMatcherCompanion companion = new SearchLinkMatcherCompanion(null);

    private final Pattern searchPattern;

    public SearchLinkMatcher() {
        // The pattern needs "ebay", then "/sch", then "/i.html?" in that order, with anything
        // between them. The match is case-sensitive, and because "." does not cross line breaks, a
        // link containing one never matches.
        Pattern compile = Pattern.compile(".*ebay.*/sch.*/i\\.html\\?.*");
        Intrinsics.checkNotNull(compile);
        this.searchPattern = compile;
    }

    @Override
    public boolean matches(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        return this.searchPattern.matcher(link).matches();
    }

    public static final class SearchLinkMatcherCompanion {
        public SearchLinkMatcherCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private SearchLinkMatcherCompanion() {
        }
    }
}
