/*
 * A value pairing a model of any type with a selected flag; equality and hash code use both
 * fields, and the model may be null.
 */
package app.selection;

import kotlin.jvm.internal.Intrinsics;

public final class SelectableElement {
    private final Object model;
    private final boolean selected;

    public SelectableElement(boolean selected, Object model) {
        super();
        this.selected = selected;
        this.model = model;
    }

    public final Object getModel() {
        return this.model;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectableElement)) {
            return false;
        }
        SelectableElement element = (SelectableElement) other;
        if (this.selected != element.selected) {
            return false;
        }
        if (!Intrinsics.areEqual(this.model, element.model)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A true flag counts as 1 and false as 0; for example, selected true with a null model
        // gives 1 * 31 + 0 = 31.
        int i = this.selected ? 1 : 0;
        Object object = this.model;
        return i * 31 + (object == null ? 0 : object.hashCode());
    }

    @Override
    public final String toString() {
        String str = "SelectableElement(selected=" + this.selected + ", model=" + this.model + ')';
        return str;
    }
}
