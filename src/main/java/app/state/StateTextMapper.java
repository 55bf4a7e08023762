/*
 * Turns a deal status into its localized label through the string resources; as a ToStringMapper
 * it can supply item text, for example the text mapper RadioGroupBindings.setItems takes.
 */
package app.state;

import com.dramevik.dealstracker.ebay.R;

import app.deals2.DealStatus;
import app.format2.ToStringMapper;
import resources.StringResources;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class StateTextMapper implements ToStringMapper {

    private final StringResources stringResources;

    public StateTextMapper(final StringResources stringResources) {
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        this.stringResources = stringResources;
    }

    @Override
    public String map(Object o) {
        // An argument that is not a DealStatus fails with ClassCastException, and a null one fails
        // the not-null check in getStateText.
        return getStateText((DealStatus) o);
    }

    public String getStateText(DealStatus dealStatus) {

        Intrinsics.checkNotNullParameter(dealStatus, "model");

        switch (dealStatus) {
            case NEW:
                return this.stringResources.getString(R.string.state_new);
            case UPDATED:
                return this.stringResources.getString(R.string.state_updated);
            case ENDING_SOON:
                return this.stringResources.getString(R.string.state_ending);
            case ENDED:
                return this.stringResources.getString(R.string.state_ended);
            // Reached only by a status with no case above, which throws instead of returning a
            // label.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
