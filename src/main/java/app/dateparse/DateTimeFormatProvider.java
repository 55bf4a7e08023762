/*
 * Builds java.time DateTimeFormatter objects for each supported Country's date-and-time text,
 * which holds a month, a day, an hour and a minute. formatterFor is the public entry point. For
 * most countries it pairs a pattern with a locale; Germany and Spain instead use builders that
 * read month names from the two maps filled in the constructor. Every formatter is built through
 * withDefaults, so parsing ignores case and the year comes from the caller's argument.
 */
package app.dateparse;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;

import java.util.Locale;
import java.util.Map;

import app.criteria.Country;

import kotlin.jvm.internal.Intrinsics;

public final class DateTimeFormatProvider {

    /**
     * Maps each month number to the only text the Spanish formatter accepts for it: three letters
     * with no trailing dot.
     */
    private final Map spanishMonths;
    /**
     * Maps each month number to a German abbreviation that ends in a dot, "Mai." included, so the
     * dot must be present in the input.
     */
    private final Map germanMonths;

    public DateTimeFormatProvider() {
        // The keys are Long because appendText with a map looks up the field's long value, so 3L,
        // not 3, matches March.
        Pair[] pairArr = {new Pair<>(1L, "Jan."), new Pair<>(2L, "Feb."), new Pair<>(3L, "Mär."), new Pair<>(4L, "Apr."), new Pair<>(5L, "Mai."), new Pair<>(6L, "Jun."), new Pair<>(7L, "Jul."), new Pair<>(8L, "Aug."), new Pair<>(9L, "Sep."), new Pair<>(10L, "Okt."), new Pair<>(11L, "Nov."), new Pair<>(12L, "Dez.")};
        this.germanMonths = MapsKt.mapOf(pairArr);
        this.spanishMonths = MapsKt.mapOf(
            new Pair<>(1L, "ene"),
            new Pair<>(2L, "feb"),
            new Pair<>(3L, "mar"),
            new Pair<>(4L, "abr"),
            new Pair<>(5L, "may"),
            new Pair<>(6L, "jun"),
            new Pair<>(7L, "jul"),
            new Pair<>(8L, "ago"),
            new Pair<>(9L, "sep"),
            new Pair<>(10L, "oct"),
            new Pair<>(11L, "nov"),
            new Pair<>(12L, "dic")
        );
    }

    /**
     * Pattern letters such as MMM are resolved with the given locale. With Locale.US, "MMM-d
     * HH:mm" reads "Mar-4 18:30" as 4 March at 18:30 in year j.
     */
    private DateTimeFormatter createDateTimeFormatterWithYear(String str, Locale locale, long j) {
        return withDefaults(new DateTimeFormatterBuilder(), j).appendPattern(str).toFormatter(locale);
    }

    private DateTimeFormatter getGermanCustomFormatter(long j) {
        // The default builder parses strictly, so "dd" needs two digits. "05. Mär. 14:30" parses
        // as 5 March at 14:30, but "5. Mär. 14:30" fails.
        return withDefaults(new DateTimeFormatterBuilder(), j).appendPattern("dd. ").appendText(ChronoField.MONTH_OF_YEAR, this.germanMonths).appendPattern(" HH:mm").toFormatter(Locale.GERMANY);
    }

    private DateTimeFormatter getSpanishCustomFormatter(long j) {
        // The month text comes first, then a one- or two-digit day. "ago-7 09:05" gives 7 August
        // at 09:05 in year j.
        return withDefaults(new DateTimeFormatterBuilder(), j).appendText(ChronoField.MONTH_OF_YEAR, this.spanishMonths).appendPattern("-d").appendPattern(" HH:mm").toFormatter(Locale.forLanguageTag("es"));
    }

    // dates carry no year, so the given one is used when parsing
    private DateTimeFormatterBuilder withDefaults(DateTimeFormatterBuilder builder, long j) {
        // parseCaseInsensitive only affects elements appended after it, so it must run before the
        // caller adds a pattern; "MAR" and "mar" then both match.
        return builder.parseCaseInsensitive().parseDefaulting(ChronoField.YEAR, j);
    }

    /**
     * Each call builds a new formatter. The year j is applied to every date that formatter parses.
     */
    public final DateTimeFormatter formatterFor(Country locationType, long j) {
        Intrinsics.checkNotNullParameter(locationType, "locationType");
        Locale locale;
        DateTimeFormatter createFormatter;
        switch (locationType) {
            case USA:
            case AUSTRALIA:
                // USA and Australia share Locale.US and the month-first pattern.
                locale = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale, "US");
                createFormatter = createDateTimeFormatterWithYear("MMM-d HH:mm", locale, j);
                break;
            case UNITED_KINGDOM:
            case CANADA:
                locale = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale, "US");
                // UK and Canada read day-first with a two-digit day, as in "04-Mar 18:30".
                createFormatter = createDateTimeFormatterWithYear("dd-MMM HH:mm", locale, j);
                break;
            case FRANCE:
                locale = Locale.FRANCE;
                Intrinsics.checkNotNullExpressionValue(locale, "FRANCE");
                createFormatter = createDateTimeFormatterWithYear("MMM-d HH:mm", locale, j);
                break;
            case ITALY:
                locale = Locale.ITALY;
                Intrinsics.checkNotNullExpressionValue(locale, "ITALY");
                createFormatter = createDateTimeFormatterWithYear("MMM-d HH:mm", locale, j);
                break;
            case GERMANY:
                createFormatter = getGermanCustomFormatter(j);
                Intrinsics.checkNotNullExpressionValue(createFormatter, "getGermanCustomFormatter(...)");
                break;
            case SPAIN:
                createFormatter = getSpanishCustomFormatter(j);
                Intrinsics.checkNotNullExpressionValue(createFormatter, "getSpanishCustomFormatter(...)");
                break;
            case POLAND:
                locale = Locale.forLanguageTag("pl");
                Intrinsics.checkNotNullExpressionValue(locale, "forLanguageTag(...)");
                createFormatter = createDateTimeFormatterWithYear("MMM-d HH:mm", locale, j);
                break;
            case IRELAND:
                locale = Locale.forLanguageTag("en-IE");
                Intrinsics.checkNotNullExpressionValue(locale, "forLanguageTag(...)");
                createFormatter = createDateTimeFormatterWithYear("MMM-d HH:mm", locale, j);
                break;
            // UNKNOWN has no date format, so asking for one throws an IllegalArgumentException
            // with no message.
            case UNKNOWN:
                throw new IllegalArgumentException();
            default:
                throw new NoWhenBranchMatchedException();
        }
        return createFormatter;
    }
}
