/*
 * Turns each FilterOption into its user-visible label by picking a string resource id in a switch
 * and resolving it through StringResources. map is the untyped ToStringMapper entry point: it
 * casts its argument and delegates to toLabel.
 */
package app.filter8;

import com.dramevik.dealstracker.ebay.R;

import app.deals2.FilterOption;
import app.format2.ToStringMapper;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import resources.StringResources;

public final class SortEnumLabelMapper implements ToStringMapper {

    private final StringResources stringResources;

    public SortEnumLabelMapper(StringResources stringResources) {
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        this.stringResources = stringResources;
    }

    @Override
    public String map(Object object) {
        // A non-FilterOption argument fails here with ClassCastException, and null fails the
        // parameter check in toLabel.
        return toLabel((FilterOption) object);
    }

    public String toLabel(FilterOption model) {
        Intrinsics.checkNotNullParameter(model, "model");

        StringResources stringResources;
        int id;

        // Each sort direction gets its own label, e.g. END_DATE maps to end_time_descending and
        // ENDING_SOONEST to end_time_ascending, while PRICE and PRICE_INCLUDING_SHIPPING map to
        // the lowest-price labels.
        switch (model) {
            case PUB_DATE:
                stringResources = this.stringResources;
                id = R.string.newly_listed;
                break;
            case END_DATE:
                stringResources = this.stringResources;
                id = R.string.end_time_descending;
                break;
            case ENDING_SOONEST:
                stringResources = this.stringResources;
                id = R.string.end_time_ascending;
                break;
            case PRICE:
                stringResources = this.stringResources;
                id = R.string.lowest_price;
                break;
            case HIGHEST_PRICE:
                stringResources = this.stringResources;
                id = R.string.highest_price;
                break;
            case HIGHEST_PRICE_INCLUDING_SHIPPING:
                stringResources = this.stringResources;
                id = R.string.highest_price_including_shipping;
                break;
            case PRICE_INCLUDING_SHIPPING:
                stringResources = this.stringResources;
                id = R.string.lowest_price_including_shipping;
                break;
            case UPDATE_DATE:
                stringResources = this.stringResources;
                id = R.string.newly_updated;
                break;
            case FOUND_DATE:
                stringResources = this.stringResources;
                id = R.string.newly_found;
                break;
            // Reached only by a FilterOption constant not listed above; such a constant makes
            // toLabel throw, and SortViewModel would then fail while building its item pairs.
            default:
                throw new NoWhenBranchMatchedException();
        }

        return stringResources.getString(id);
    }
}
