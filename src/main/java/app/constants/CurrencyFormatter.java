/*
 * Maps a Country to a LabelValue that pairs a currency symbol with a decimal separator.
 * getCurrencyFormat builds a new pair on each call and throws for UNKNOWN. getCurrencyFormatOrNull
 * wraps it for callers that prefer a null check over catching an exception.
 */
package app.constants;

import app.criteria.Country;
import app.criteria.LabelValue;

import kotlin.jvm.internal.Intrinsics;

public final class CurrencyFormatter {

    /**
     * Several countries share one symbol but not one separator. Germany, France, Italy and Spain
     * share a branch with ",", while Ireland has its own branch only because it uses ".".
     */
    public final LabelValue getCurrencyFormat(Country locationType) {
        LabelValue currencyFormat;

        Intrinsics.checkNotNullParameter(locationType, "locationType");

        switch (locationType) {
            case USA:
                currencyFormat = new LabelValue("$", ".");
                break;
            case UNITED_KINGDOM:
                currencyFormat = new LabelValue("£", ".");
                break;
            case AUSTRALIA:
                currencyFormat = new LabelValue("$", ".");
                break;
            case POLAND:
                currencyFormat = new LabelValue("zł", ",");
                break;
            case CANADA:
                currencyFormat = new LabelValue("$", ".");
                break;
            case GERMANY:
            case FRANCE:
            case ITALY:
            case SPAIN:
                currencyFormat = new LabelValue("€", ",");
                break;
            case IRELAND:
                currencyFormat = new LabelValue("€", ".");
                break;
            // UNKNOWN throws IllegalArgumentException, which getCurrencyFormatOrNull turns into
            // null. Any other unlisted constant reaches the default and throws kotlin.NoWhenBranchMatchedException instead.
            case UNKNOWN:
                throw new IllegalArgumentException(locationType + " is not supported");
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        return currencyFormat;
    }

    public final LabelValue getCurrencyFormatOrNull(Country locationType) {
        // The null check runs before the try, so a null argument still throws here instead of
        // becoming a null result.
        Intrinsics.checkNotNullParameter(locationType, "locationType");

        // Only IllegalArgumentException is caught, so the NoWhenBranchMatchedException from the
        // default branch still reaches the caller.
        try {
            return getCurrencyFormat(locationType);

        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
