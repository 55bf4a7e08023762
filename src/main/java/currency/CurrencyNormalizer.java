/*
 * Turns a currency text into a currency symbol using four regexes from a loadable config, and
 * falls back to the country's default symbol otherwise. Until loadConfig receives a non-null
 * config, normalize always returns that fallback. Config must therefore be loaded first for any
 * pattern matching to happen.
 */
package currency;

import app.constants.CurrencyFormatter;
import app.criteria.Country;

import com.dramevik.dealstracker.pluginebay.parser.config.EbayWebsiteDataParserCurrencyNormalizerConfig;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;

public final class CurrencyNormalizer {

    private final CurrencyFormatter constantsFactory;
    /**
     * Set only after all four regexes are assigned, which keeps normalizeWithRegex away from unset
     * fields.
     */
    private boolean regexesLoaded;
    private Regex dollarRegex;
    private Regex euroRegex;
    private Regex poundRegex;
    private Regex zlotyRegex;

    public CurrencyNormalizer(CurrencyFormatter constantsFactory) {
        Intrinsics.checkNotNullParameter(constantsFactory, "constantsFactory");
        this.constantsFactory = constantsFactory;
    }


    private boolean matches(Regex regex, String text) {
        return regex.matches(text);
    }

    public final String normalize(
            String s,
            Country locationType
    ) {
        Intrinsics.checkNotNullParameter(locationType, "locationType");
        // Null or empty text also takes the fallback, even after config is loaded.
        if (regexesLoaded
                && s != null
                && s.length() != 0
        ) {

            s = normalizeWithRegex(s);

        } else {
            // The country's currency format is a pair, and its first element is returned as the
            // symbol.
            s = constantsFactory.getCurrencyFormat(locationType).getFirst();
            Intrinsics.checkNotNullExpressionValue(
                    s,
                    "getFirst(...)"
            );
        }
        return s;
    }

    /**
     * Patterns are tried in a fixed order and the first whole-string match wins. A text matched by
     * both the dollar and euro patterns yields "$", and a text matching none is returned
     * unchanged.
     */
    private String normalizeWithRegex(String s) {
        if (matches(
                dollarRegex,
                s)
        ) {
            return "$";
        }
        if (matches(
                euroRegex,
                s)
        ) {
            return "\u20ac";
        }
        if (matches(
                poundRegex,
                s)
        ) {
            return "\u00a3";
        }
        if (matches(
                zlotyRegex,
                s)
        ) {
            return "z\u0142";
        }
        return s;
    }


    public final void loadConfig(
            EbayWebsiteDataParserCurrencyNormalizerConfig config
    ) {

        // A null config leaves the earlier regexes and the loaded flag as they were. A non-null
        // config replaces all four.
        if (config != null) {
            dollarRegex = new Regex(
                    config.getDollar());
            euroRegex = new Regex(
                    config.getEuro());
            poundRegex = new Regex(
                    config.getPound());
            zlotyRegex = new Regex(
                    config.getZloty());
            regexesLoaded = true;
        }
    }
}
