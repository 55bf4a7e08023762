/*
 * Selects the purchase-option text model configured for a given country. Each listed Country
 * constant maps to the config getter for that same country. UNKNOWN is rejected with
 * IllegalArgumentException, and any constant without a case falls to the default branch, which
 * throws NoWhenBranchMatchedException. Both arguments must be non-null.
 */
package purchase.option;

import com.dramevik.dealstracker.pluginebay.parser.config.EbayWebsiteDataParserPurchaseOptionConfig;
import com.dramevik.dealstracker.pluginebay.parser.optiontext.PurchaseOptionTextModel;

import app.criteria.Country;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseOptionMapper {
    public final PurchaseOptionTextModel mapOptionText(Country locationType, EbayWebsiteDataParserPurchaseOptionConfig config) {
        Intrinsics.checkNotNullParameter(locationType, "locationType");
        Intrinsics.checkNotNullParameter(config, "config");

        PurchaseOptionTextModel option;
        switch (locationType) {
            case UNITED_KINGDOM:
                option = config.getUnitedKingdom();
                break;
            case USA:
                option = config.getUsa();
                break;
            case CANADA:
                option = config.getCanada();
                break;
            case FRANCE:
                option = config.getFrance();
                break;
            case ITALY:
                option = config.getItaly();
                break;
            case GERMANY:
                option = config.getGermany();
                break;
            case AUSTRALIA:
                option = config.getAustralia();
                break;
            case POLAND:
                option = config.getPoland();
                break;
            case SPAIN:
                option = config.getSpain();
                break;
            case IRELAND:
                option = config.getIreland();
                break;
            // UNKNOWN is refused explicitly rather than left to the default branch, so the caller
            // gets a descriptive message.
            case UNKNOWN:
                throw new IllegalArgumentException("Unknown shouldn't be the argument");
            default:
                throw new NoWhenBranchMatchedException();
        }
        return option;
    }
}
