package ui.tutorial.item;

/**
 * A row of the folder-move list: the "create new" entry (EmptyItem) or an existing folder
 * (FolderItem). Rows are compared with equals.
 */
public interface Item {
}
