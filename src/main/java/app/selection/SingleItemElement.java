/*
 * A value pairing a required display name with a model that may be null; equality and hash code
 * use both fields.
 */
package app.selection;

import kotlin.jvm.internal.Intrinsics;

public final class SingleItemElement {
    private final Object model;
    private final String name;

    public SingleItemElement(String name, Object model) {
        super();
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.model = model;
    }

    public final Object getModel() {
        return this.model;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SingleItemElement)) {
            return false;
        }
        SingleItemElement element = (SingleItemElement) other;
        if (!Intrinsics.areEqual(this.name, element.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.model, element.model)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null model counts as 0; for example, a name whose hash is 3 with a null model gives 3
        // * 31 + 0 = 93.
        return this.name.hashCode() * 31 + (this.model == null ? 0 : this.model.hashCode());
    }

    @Override
    public final String toString() {
        String str = "SingleItemElement(name=" + this.name + ", model=" + this.model + ')';
        return str;
    }
}
