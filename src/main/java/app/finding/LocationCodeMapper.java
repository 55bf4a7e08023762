/*
 * Maps each Country value to a fixed site id string, for example USA to "EBAY-US" and CANADA to
 * "EBAY-ENCA".
 */
package app.finding;

import app.criteria.Country;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class LocationCodeMapper {

    public final String toGlobalId(Country locationType) {
        Intrinsics.checkNotNullParameter(locationType, "locationType");
        switch (locationType) {
            case UNITED_KINGDOM:
                return "EBAY-GB";
            case USA:
                return "EBAY-US";
            case CANADA:
                return "EBAY-ENCA";
            case POLAND:
                return "EBAY-PL";
            case GERMANY:
                return "EBAY-DE";
            case AUSTRALIA:
                return "EBAY-AU";
            case FRANCE:
                return "EBAY-FR";
            case IRELAND:
                return "EBAY-IE";
            case ITALY:
                return "EBAY-IT";
            case SPAIN:
                return "EBAY-ES";
            // UNKNOWN has no site id, so callers must resolve the country first; passing it throws
            // IllegalArgumentException instead of returning a fallback.
            case UNKNOWN:
                throw new IllegalArgumentException("Unknown shouldn't be argument");
            // Reached only by an enum constant that has no case above.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
