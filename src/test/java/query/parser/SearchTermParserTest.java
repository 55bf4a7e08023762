/*
 * SearchTermParser splits a search phrase into included and excluded terms. A dashed group such as
 * "-(red,blue)" is excluded as its separate words, a dashed quote keeps its quotes, and a dashed
 * word is excluded bare. Included terms keep groups and quotes whole. The expected order puts
 * "lego" last even though it comes first in the phrase.
 */
package query.parser;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class SearchTermParserTest {

    private final SearchTermParser parser = new SearchTermParser();

    @Test
    public void excludedTermsAreTakenFromGroupsQuotesAndDashedWords() {
        assertEquals(Arrays.asList("red", "blue", "\"old box\"", "broken"),
                parser.parseExcluded("lego -(red,blue) -\"old box\" set -broken"));
    }

    @Test
    public void includedTermsLeaveTheExcludedPartsOut() {
        assertEquals(Arrays.asList("(star,wars)", "\"millennium falcon\"", "lego"),
                parser.parseTerms("lego (star,wars) \"millennium falcon\" -broken -(red)"));
    }
}
