/*
 * Parses a free-text search query into included and excluded terms using regular expressions.
 * parseExcluded collects negated groups, negated quoted phrases and "-word" tokens. parseTerms
 * first strips those same negated forms, then collects groups and quoted phrases whole and splits
 * what remains on whitespace. extractMatches is the shared helper that optionally records matches
 * and returns the input with them removed.
 */
package query.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchTermParser implements TermParser {

    private final Pattern quotedPattern = Pattern.compile("\".*?\"");
    private final Pattern negatedQuotedPattern = Pattern.compile("-(\".*?\")");
    /**
     * Matches a minus, then "(" or ",", the shortest run without ")", and a closing ")" or "]",
     * for example "-(case,cover)".
     */
    private final Pattern negatedGroupPattern = Pattern.compile("-[(,][^\\)]*?[)\\]]");
    private final Pattern groupPattern = Pattern.compile("[(,][^\\)]*?[)\\]]");
    private final Pattern termPattern = Pattern.compile("([^,()-]+)");
    /**
     * Requires a space before the minus, so a "-word" at the very start of the input is not
     * matched.
     */
    private final Pattern minusTermPattern = Pattern.compile(" -([^\\s]+)");

    private String stripMatches(String input, Pattern pattern, int group) {
        return extractMatches(input, pattern, group, null);
    }

    private String extractMatches(String i, Pattern p, int group, List storage) {
        Matcher m = p.matcher(i);
        // With null storage the find loop is skipped and the call only removes matches; replaceAll
        // resets the matcher, so scanning first does not affect the removal.
        if (storage != null) {
            while (m.find())
                storage.add(m.group(group).trim());
        }
        return m.replaceAll("");
    }

    // Collects excluded terms: negated groups, negated quoted phrases and "-word" tokens.
    @Override
    public List parseExcluded(String input) {
        List excludedTerms = new ArrayList<String>();
        String cleanedInput = input;

        Matcher grouped = negatedGroupPattern.matcher(input);
        while (grouped.find()) {
            String matchFound = grouped.group();
            // Splits the group on commas, parentheses and hyphens, so "-(case,cover)" yields
            // "case" and "cover".
            Matcher termMatcher = termPattern.matcher(matchFound);
            while (termMatcher.find())
                excludedTerms.add(termMatcher.group().trim());
            cleanedInput = cleanedInput.replace(matchFound, "");
        }

        // Group 1 keeps the quote marks, so -"screen protector" is stored as "screen protector"
        // including its quotes.
        cleanedInput = extractMatches(cleanedInput, negatedQuotedPattern, 1, excludedTerms);
        extractMatches(cleanedInput, minusTermPattern, 1, excludedTerms);

        return excludedTerms;
    }

    // Drops excluded parts, then collects groups, quoted phrases and the remaining whitespace-separated words.
    @Override
    public List parseTerms(String input) {
        List preparedTerms = new ArrayList<String>();
        String cleanedInput = input;

        cleanedInput = stripMatches(cleanedInput, negatedGroupPattern, 0);
        cleanedInput = stripMatches(cleanedInput, negatedQuotedPattern, 0);
        cleanedInput = stripMatches(cleanedInput, minusTermPattern, 0);

        // Groups and quoted phrases are kept whole with their delimiters; for example 'phone
        // (case,cover) -used' gives ["(case,cover)", "phone"].
        cleanedInput = extractMatches(cleanedInput, groupPattern, 0, preparedTerms);
        cleanedInput = extractMatches(cleanedInput, quotedPattern, 0, preparedTerms);

        cleanedInput = cleanedInput.trim();

        // When nothing remains, splitting the empty string yields one empty element, which is
        // added as a term.
        String[] splitInput = cleanedInput.split("\\s+");
        preparedTerms.addAll(Arrays.asList(splitInput));

        return preparedTerms;
    }
}
