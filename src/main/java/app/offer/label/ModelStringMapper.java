/*
 * Turns a SelectedStatus into its label for display; map casts its argument, so any other type
 * raises ClassCastException, and null is rejected by the not-null check.
 */
package app.offer.label;

import app.format2.ToStringMapper;

import kotlin.jvm.internal.Intrinsics;

public final class ModelStringMapper implements ToStringMapper {
    @Override // app.format2.ToStringMapper
    public String map(Object model) {
        return toDisplayString((SelectedStatus) model);
    }

    public String toDisplayString(SelectedStatus model) {
        Intrinsics.checkNotNullParameter(model, "model");
        return model.getLabel();
    }
}
