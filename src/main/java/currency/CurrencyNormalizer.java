package currency;

import app.constants.CurrencyFormatter;
import app.criteria.Country;

import com.dramevik.dealstracker.pluginebay.parser.config.EbayWebsiteDataParserCurrencyNormalizerConfig;

import rw.m_2;

import zw.f_2;

/**
 * Maps a currency string to a symbol, either by configured regexes or by the country's default
 * currency.
 */
public final class CurrencyNormalizer {

    private final CurrencyFormatter constantsFactory;
    private boolean regexesLoaded;
    private f_2 dollarRegex;
    private f_2 euroRegex;
    private f_2 poundRegex;
    private f_2 zlotyRegex;

    public CurrencyNormalizer(CurrencyFormatter constantsFactory) {
        m_2.h(constantsFactory, "constantsFactory");
        this.constantsFactory = constantsFactory;
    }


    private boolean matches(f_2 regex, String text) {
        return regex.b(text);
    }

    public final String normalize(
            String s,
            Country locationType
    ) {
        m_2.h(locationType, "locationType");
        // Before a non-null config is loaded, or for null or empty input, the country's default
        // currency is returned instead of s.
        if (regexesLoaded
                && s != null
                && s.length() != 0
        ) {

            s = normalizeWithRegex(s);

        } else {
            s = constantsFactory.getCurrencyFormat(locationType).getCurrency();
            m_2.g(
                    s,
                    "getCurrency(...)"
            );
        }
        return s;
    }

    /**
     * Checks dollar, euro, pound, then zloty. The first match wins, and text matching none is
     * returned unchanged.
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

        // A null config leaves earlier regexes and the loaded flag as they were.
        if (config != null) {
            dollarRegex = new f_2(
                    config.getDollar());
            euroRegex = new f_2(
                    config.getEuro());
            poundRegex = new f_2(
                    config.getPound());
            zlotyRegex = new f_2(
                    config.getZloty());
            // Set after all four regexes are assigned, so normalize never takes the regex path
            // with only some of them built.
            regexesLoaded = true;
        }
    }
}
