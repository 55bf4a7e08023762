/*
 * Resolves a Country to a java.util.Locale, using the predefined Locale constants where they exist
 * and language tags for the other four countries. Every supported country has its own branch that
 * returns at once, so no break statements are needed. UNKNOWN throws IllegalArgumentException, and
 * the default branch throws for any constant not listed. Unlike CurrencyFormatter, this class has
 * no variant that returns null, so callers must handle the exception.
 */
package app.constants;

import app.criteria.Country;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleResolver {

    public final Locale getLocale(Country locationType) {
        Locale locale;

        Intrinsics.checkNotNullParameter(locationType, "locationType");

        // Locale has no predefined constants for Ireland, Spain, Poland or Australia, so these go
        // through language tags. Only Australia's and Ireland's tags carry a region.
        String irelandTag = "en-IE";
        // Spain and Poland resolve to language-only locales, so they differ from the
        // region-bearing constants used for Germany, France and Italy.
        String spainTag = "es";
        String polandTag = "pl";
        String australiaTag = "en-AU";

        // The four tag strings are rebuilt on every call, even though each call uses at most one
        // of them.
        switch (locationType) {
            case USA:
                locale = Locale.US;
                // This Kotlin-style assertion throws only if the value is null, and the JDK
                // constant is a static final field that is always set.
                Intrinsics.checkNotNullExpressionValue(locale, "US");
                return locale;

            case UNITED_KINGDOM:
                locale = Locale.UK;
                Intrinsics.checkNotNullExpressionValue(locale, "UK");
                return locale;

            case GERMANY:
                locale = Locale.GERMANY;
                Intrinsics.checkNotNullExpressionValue(locale, "GERMANY");
                return locale;

            case AUSTRALIA:
                // Locale.forLanguageTag does not return null, even for a tag it cannot fully
                // parse, so these assertions are a formality like the ones on the constants.
                locale = Locale.forLanguageTag(australiaTag);
                Intrinsics.checkNotNullExpressionValue(locale, "forLanguageTag(...)");
                return locale;

            case POLAND:
                locale = Locale.forLanguageTag(polandTag);
                Intrinsics.checkNotNullExpressionValue(locale, "forLanguageTag(...)");
                return locale;

            case CANADA:
                locale = Locale.CANADA;
                Intrinsics.checkNotNullExpressionValue(locale, "CANADA");
                return locale;

            case FRANCE:
                locale = Locale.FRANCE;
                Intrinsics.checkNotNullExpressionValue(locale, "FRANCE");
                return locale;

            case ITALY:
                locale = Locale.ITALY;
                Intrinsics.checkNotNullExpressionValue(locale, "ITALY");
                return locale;

            case SPAIN:
                locale = Locale.forLanguageTag(spainTag);
                Intrinsics.checkNotNullExpressionValue(locale, "forLanguageTag(...)");
                return locale;

            case IRELAND:
                locale = Locale.forLanguageTag(irelandTag);
                Intrinsics.checkNotNullExpressionValue(locale, "forLanguageTag(...)");
                return locale;

            // Here UNKNOWN fails the same way it does in CurrencyFormatter.getCurrencyFormat, but
            // nothing in this class converts the failure to null.
            case UNKNOWN:
                throw new IllegalArgumentException(locationType + " is not supported");
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

}
