package app.time;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Reads a date and time shown on a page.
 */
public final class DateTimeParser {

    private DateTimeParser() {
    }

    /** The parsed time, or null when the text does not match the formatter. */
    public static LocalDateTime parse(DateTimeFormatter formatter, String text) {
        try {
            return LocalDateTime.parse(text, formatter);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
