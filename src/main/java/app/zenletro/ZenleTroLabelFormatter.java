/*
 * Maps a muted-filter option to its display label through StringResources: ONLY_MUTED uses the
 * only_muted string and ONLY_NOT_MUTED uses hide_muted. map is the untyped ToStringMapper entry
 * point; it casts its argument and delegates to labelFor.
 */
package app.zenletro;

import app.mitera.SellaRoMutedOption;

import com.dramevik.dealstracker.ebay.R;

import app.format2.ToStringMapper;
import resources.StringResources;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ZenleTroLabelFormatter implements ToStringMapper {

    private final StringResources stringResources;

    public ZenleTroLabelFormatter(StringResources stringResources) {
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        this.stringResources = stringResources;
    }

    public String labelFor(SellaRoMutedOption.MutedType model) {
        int i;
        Intrinsics.checkNotNullParameter(model, "model");
        switch (model) {
            case ONLY_MUTED:
                i = R.string.only_muted;
                break;
            case ONLY_NOT_MUTED:
                i = R.string.hide_muted;
                break;
            // Any other constant fails with NoWhenBranchMatchedException instead of returning a
            // label.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return this.stringResources.getString(i);
    }

    @Override // app.format2.ToStringMapper
    public String map(Object obj) {
        // A non-MutedType argument throws ClassCastException, and null is rejected by the null
        // check in labelFor.
        return labelFor((SellaRoMutedOption.MutedType) obj);
    }
}
