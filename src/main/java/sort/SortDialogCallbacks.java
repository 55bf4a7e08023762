package sort;

import app.deals2.FilterOption;

/**
 * Callbacks of the sort dialog.
 */
public interface SortDialogCallbacks {

    interface Listener {
        void onSortSelected(FilterOption sortOption);
    }
}
