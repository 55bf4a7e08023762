/*
 * Owns a single FilterStore per view model. On construction it hands four of the store's LiveData
 * holders to saveLiveData under fixed string keys, linking them to the SavedStateHandle the
 * framework supplies.
 */
package app.filter4;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import app.viewmodel.SavedStateLiveDataHolder;

public final class FilterViewModel extends SavedStateLiveDataHolder {

    private final FilterStore filters = new FilterStore();

    public FilterViewModel(@NonNull SavedStateHandle savedStateHandle) {
        super(savedStateHandle);

        saveLiveData("CRITERIA_LIST", filters.getCriteriaList());
        saveLiveData("LOCATION_TYPE", filters.getLocationType());
        saveLiveData("SELECTED_FILTERS", filters.getSelectedFilters());
        saveLiveData("AVAILABLE_FILTERS", filters.getAvailableFilters());
    }

    @NonNull
    public FilterStore getFilters() {
        return filters;
    }
}
