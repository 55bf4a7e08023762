package app.filter4;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.resource2.ResourceUnitLiveData;

/**
 * Holds the filter screen's LiveData. Every field except optionsLoader is registered with saved
 * state by FilterViewModel, so those values must be storable there.
 */
public final class FilterStore {

    private final MutableLiveData criteriaList = new MutableLiveData();

    private final MutableLiveData selectedFilters = new MutableLiveData();
    private final MediatorLiveData availableFilters = new MediatorLiveData();

    private final MutableLiveData locationType = new MutableLiveData();

    /**
     * The only field FilterViewModel does not pass to saveLiveData.
     */
    private final ResourceUnitLiveData optionsLoader = new ResourceUnitLiveData();

    public MediatorLiveData getAvailableFilters() {
        return availableFilters;
    }

    public MutableLiveData getCriteriaList() {
        return criteriaList;
    }

    public MutableLiveData getLocationType() {
        return locationType;
    }

    public ResourceUnitLiveData getOptionsLoader() {
        return optionsLoader;
    }

    public MutableLiveData getSelectedFilters() {
        return selectedFilters;
    }
}
