/*
 * Turns a SingleItemElement into its name. map casts its argument, so any other type fails, and a
 * null fails mapModel's null check and throws.
 */
package app.format2;

import app.selection.SingleItemElement;

import kotlin.jvm.internal.Intrinsics;

public final class ModelToStringMapper implements ToStringMapper {

    @Override
    public String map(Object object) {
        SingleItemElement model = (SingleItemElement) object;
        return mapModel(model);
    }

    public String mapModel(SingleItemElement model) {
        Intrinsics.checkNotNullParameter(model, "model");
        return model.getName();
    }
}
