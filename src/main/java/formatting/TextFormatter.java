package formatting;

import androidx.core.text.HtmlCompat;

/**
 * Turns text with simple HTML markup (bold, italics, line breaks) into styled text.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static CharSequence format(String text) {
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
