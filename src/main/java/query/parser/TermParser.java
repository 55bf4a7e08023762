/*
 * Splits a search query into included and excluded term lists.
 */
package query.parser;

import java.util.List;

public interface TermParser {
    List parseExcluded(String input);

    List parseTerms(String input);
}
