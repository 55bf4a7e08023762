/*
 * Immutable row for a tree shown as a flat list: an id, display text, an attached model of any
 * type, a depth and the parent row's id. Equality and hashCode cover all five fields, so two rows
 * with the same id but different text are different items. A parentId that is empty or only
 * whitespace marks a row without a parent.
 */
package app.expandable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ExpandableItemModel {

    private final String id;
    private final String text;
    private final Object model;
    /**
     * The adapter indents by depth minus one and treats depth 1 specially when nothing is
     * selected.
     */
    private final int depth;
    private final String parentId;

    public ExpandableItemModel(String id, String text, Object model, int depth, String parentId) {
        super();
        this.id = id;
        this.text = text;
        this.model = model;
        this.depth = depth;
        this.parentId = parentId;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final String getId() {
        return this.id;
    }

    public final Object getModel() {
        return this.model;
    }

    public final String getParentId() {
        return this.parentId;
    }

    public final String getText() {
        return this.text;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ExpandableItemModel)) {
            return false;
        } else {
            ExpandableItemModel that = (ExpandableItemModel)other;
            if (!Intrinsics.areEqual(this.id, that.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.text, that.text)) {
                return false;
            } else if (!Intrinsics.areEqual(this.model, that.model)) {
                return false;
            } else if (this.depth != that.depth) {
                return false;
            } else {
                return Intrinsics.areEqual(this.parentId, that.parentId);
            }
        }
    }

    public final boolean hasParent() {
        // ExpandableListAdapter stops its walk towards the root at the first row for which this is
        // false.
        return !StringsKt.isBlank(this.parentId);
    }

    public int hashCode() {
        int result = this.id.hashCode();
        // The hash follows the field order of equals: the running value is multiplied by 31 before
        // each next field's hash is added. A null model adds 0, which keeps the hash consistent
        // with equals on a null model.
        result = (result * 31 + this.text.hashCode()) * 31;
        Object model = this.model;
        int modelHash = model == null ? 0 : model.hashCode();
        return ((result + modelHash) * 31 + this.depth) * 31 + this.parentId.hashCode();
    }

    public String toString() {
        return "ExpandableItemModel(id=" + this.id + ", text=" + this.text + ", model=" + this.model + ", depth=" + this.depth + ", parentId=" + this.parentId + ")";
    }
}
