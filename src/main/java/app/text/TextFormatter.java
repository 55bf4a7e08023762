package app.text;

/**
 * Formats a text value.
 */
public interface TextFormatter {

    /**
     * Formats given text.
     *
     * @param text value to be formatted.
     * @return formatted text.
     */
    String format(String text);
}
