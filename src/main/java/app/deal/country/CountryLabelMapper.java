/*
 * Maps each Country handled in the switch to a string resource id from NotificationStrings,
 * including a label for UNKNOWN. The result is an int resource id rather than text, so callers
 * still resolve it through Android resources.
 */
package app.deal.country;

import app.criteria.Country;

import app.resources.NotificationStrings;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class CountryLabelMapper {
    public final int toLabelRes(Country type) {
        // A null type throws here, before the switch could fail on it.
        Intrinsics.checkNotNullParameter(type, "type");
        int labelRes;
        switch (type) {
            case USA:
                labelRes = NotificationStrings.USA_LABEL;
                break;
            case UNITED_KINGDOM:
                labelRes = NotificationStrings.UNITED_KINGDOM_LABEL;
                break;
            case GERMANY:
                labelRes = NotificationStrings.GERMANY_LABEL;
                break;
            case AUSTRALIA:
                labelRes = NotificationStrings.AUSTRALIA_LABEL;
                break;
            case POLAND:
                labelRes = NotificationStrings.POLAND_LABEL;
                break;
            case CANADA:
                labelRes = NotificationStrings.CANADA_LABEL;
                break;
            case FRANCE:
                labelRes = NotificationStrings.FRANCE_LABEL;
                break;
            case ITALY:
                labelRes = NotificationStrings.ITALY_LABEL;
                break;
            case IRELAND:
                labelRes = NotificationStrings.IRELAND_LABEL;
                break;
            case SPAIN:
                labelRes = NotificationStrings.SPAIN_LABEL;
                break;
            case UNKNOWN:
                labelRes = NotificationStrings.UNKNOWN_LABEL;
                break;
            // Reached only by a Country constant without a case above; it throws instead of
            // falling back, so a new Country constant needs its own case here.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return labelRes;
    }
}
