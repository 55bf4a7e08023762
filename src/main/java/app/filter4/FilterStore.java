/*
 * Groups the filter screen's observable state into one holder: the criteria list, the chosen
 * filter model, the offered filters, the location country and a loader for options. All fields are
 * final and exposed only through getters, so every observer and writer works on the same LiveData
 * instances for the holder's lifetime.
 */
package app.filter4;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.criteria.Country;
import app.ebaymodel.AvailableFilters;
import app.resource2.ResourceUnitLiveData;

import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel;

import deal2.DealCriteria;

import java.util.List;

public final class FilterStore {

    private final MutableLiveData<List<DealCriteria>> criteriaList = new MutableLiveData<>();

    private final MutableLiveData<SolnoVelExtraModel> selectedFilters = new MutableLiveData<>();
    /**
     * A MediatorLiveData, so callers can attach sources that feed it. This class adds none itself.
     */
    private final MediatorLiveData<AvailableFilters> availableFilters = new MediatorLiveData<>();

    private final MutableLiveData<Country> locationType = new MutableLiveData<>();

    /**
     * The one holder here that FilterViewModel does not pass to saveLiveData.
     */
    private final ResourceUnitLiveData optionsLoader = new ResourceUnitLiveData();

    public MediatorLiveData<AvailableFilters> getAvailableFilters() {
        return availableFilters;
    }

    public MutableLiveData<List<DealCriteria>> getCriteriaList() {
        return criteriaList;
    }

    public MutableLiveData<Country> getLocationType() {
        return locationType;
    }

    public ResourceUnitLiveData getOptionsLoader() {
        return optionsLoader;
    }

    public MutableLiveData<SolnoVelExtraModel> getSelectedFilters() {
        return selectedFilters;
    }
}
