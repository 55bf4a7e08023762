/*
 * Maps each search region to the matching getter of the shipping configuration, one case per
 * country.
 */
package app.shipping.text;

import com.dramevik.dealstracker.pluginebay.parser.config.EbayWebsiteDataParserShippingConfig;
import com.dramevik.dealstracker.pluginebay.parser.shipping.ShippingOptionTextModel;

import app.criteria.Country;
import kotlin.NoWhenBranchMatchedException;

/**
 * Picks the shipping texts of the site of a country from the parser configuration.
 */
public final class ShippingTextResolver {

    public ShippingOptionTextModel getShippingOptionText(Country locationType, EbayWebsiteDataParserShippingConfig config) {
        // A null region throws NullPointerException at the switch itself.
        switch (locationType) {
            case UNITED_KINGDOM:
                return config.getUnitedKingdom();
            case USA:
                return config.getUsa();
            case CANADA:
                return config.getCanada();
            case FRANCE:
                return config.getFrance();
            case ITALY:
                return config.getItaly();
            case GERMANY:
                return config.getGermany();
            case AUSTRALIA:
                return config.getAustralia();
            case POLAND:
                return config.getPoland();
            case SPAIN:
                return config.getSpain();
            case IRELAND:
                return config.getIreland();
            case UNKNOWN:
                // UNKNOWN has no site texts, so the call fails at once instead of returning null.
                throw new IllegalArgumentException("Unknown shouldn't be the argument");
            default:
                // A Country constant added later without its own case lands here and throws.
                throw new NoWhenBranchMatchedException();
        }
    }
}
