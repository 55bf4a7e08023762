/*
 * A row model holding an id, a display name and a selected flag. The id identifies a row across
 * list updates, while all three fields together decide whether its content changed.
 */
package app.filter7;

import kotlin.jvm.internal.Intrinsics;

public final class SelectFilterItem {
    private final String id;
    private final String name;
    /**
     * This flag is the only selection state a row shows, because the holders copy it into their
     * checkbox on bind.
     */
    private final boolean selected;

    public SelectFilterItem(String id, String name, boolean selected) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SelectFilterItem)) {
            return false;
        }
        SelectFilterItem other = (SelectFilterItem) object;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (this.selected != other.selected) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash folds id, name and selected into one value, weighting id by 31 twice and name
        // by 31 once. The selected flag adds 1 when true, so toggling it changes the hash by
        // exactly 1.
        return (((this.id.hashCode() * 31) + this.name.hashCode()) * 31) + (this.selected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SelectFilterItem(id=" + this.id + ", name=" + this.name + ", selected=" + this.selected + ")";
    }
}
