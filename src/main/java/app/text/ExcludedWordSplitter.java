package app.text;

import java.util.ArrayList;
import java.util.List;

/**
 * The text form of a word list (excluded words, excluded sellers): the words typed into one field
 * are separated by commas, and a list is exported the same way.
 */
public class ExcludedWordSplitter {

    private static final String SEPARATOR = ",";

    /** The comma-separated words of text, trimmed; blank ones are dropped. */
    public List<String> split(String text) {
        List<String> words = new ArrayList<>();
        for (String part : text.split(SEPARATOR)) {
            String word = part.trim();
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /** The words as one text that split reads back. */
    public String join(List<String> words) {
        return String.join(SEPARATOR + " ", words);
    }
}
