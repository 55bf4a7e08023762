/*
 * Turns an availability filter option into its display label. It picks one string resource per
 * AvailabilityType and reads the text through the injected StringResources.
 */
package label;

import com.dramevik.dealstracker.ebay.R;

import app.mitera.SellaRoAvailableOption;

import app.format2.ToStringMapper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import resources.StringResources;

public final class ModelLabelFormatter implements ToStringMapper {

    private final StringResources stringResources;

    public ModelLabelFormatter(StringResources stringResources) {
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        this.stringResources = stringResources;
    }

    @Override
    public String map(Object model) {
        // The cast makes any argument that is not an AvailabilityType fail with
        // ClassCastException.
        return labelFor((SellaRoAvailableOption.AvailabilityType) model);
    }

    public String labelFor(SellaRoAvailableOption.AvailabilityType model) {
        int resId;
        Intrinsics.checkNotNullParameter(model, "model");
        StringResources strings = this.stringResources;
        // Example: ONLY_AVAILABLE selects R.string.only_available, and that id is read after the
        // switch. Any other constant throws NoWhenBranchMatchedException instead of returning a
        // label.
        switch (model) {
            case ONLY_AVAILABLE:
                resId = R.string.only_available;
                break;
            case ONLY_NOT_AVAILABLE:
                resId = R.string.only_not_available;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return strings.getString(resId);
    }
}
