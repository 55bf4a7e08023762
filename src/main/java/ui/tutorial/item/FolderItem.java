/*
 * Holds one folder name for the folder-move list, and compares rows by that name alone.
 */
package ui.tutorial.item;

import java.util.Objects;

/**
 * An existing folder (subscription group) in the folder-move list.
 */
public final class FolderItem implements Item {

    private final String name;

    public FolderItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        // Two rows with the same name are equal, two null names included; hashCode hashes the same
        // field, so the two stay consistent.
        return other instanceof FolderItem && Objects.equals(name, ((FolderItem) other).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "FolderItem(name=" + name + ")";
    }
}
