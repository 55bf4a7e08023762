/*
 * Recognises links to single listing pages: a link qualifies when it contains ".ebay." and "/itm/"
 * and ends in a path segment.
 */
package app.linkmatch;

import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;

import deals.pricing.LinkMatcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class EbayItemLinkMatcher implements LinkMatcher {

    public static final EbayItemLinkMatcherCompanion companion = new EbayItemLinkMatcherCompanion(null);

    /**
     * Finds a last path segment, which is a slash followed by characters other than slash or line
     * breaks running to the end. A trailing slash with nothing after it also matches.
     */
    private final Pattern itemPathPattern = Pattern.compile("((?:/[^/\\r\\n]*))$");

    @Override
    public boolean matches(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        // Both substring checks are case-sensitive and run first, so the regex is only tried on
        // links that already look like listing pages.
        if (!StringsKt.contains(link, ".ebay.", false) || !StringsKt.contains(link, "/itm/", false)) {
            return false;
        }
        return itemPathPattern.matcher(link).find();
    }

    public static final class EbayItemLinkMatcherCompanion {
        public EbayItemLinkMatcherCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private EbayItemLinkMatcherCompanion() {
        }
    }
}
