/*
 * Exposes filter-screen state held in a FilterStore as LiveData and writes user selections back
 * into it. The item list is built by handing the store's available and selected filters to
 * combineLatest2 with ItemsCreatorFunction, and the title by mapping the available filters through
 * TitleCreatorFunction. Both LiveData objects are created on first access and reused afterwards.
 * Selecting an item passes the current available filters, the item id and the current selection to
 * the resolver and stores its result as the new selection.
 */
package filter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import app.ebay.SolnoVelExtraResolver;
import app.extensions.LiveDataExtensionsKt;
import app.filter4.FilterStore;
import app.filter7.SelectFilterItem;
import app.format.ItemFormatter;
import app.viewmodel.SavedStateLiveDataHolder;

import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.ebaymodel.AvailableFilters;

import listing.ItemsCreator;

public final class FilterViewModel extends SavedStateLiveDataHolder {

    private final ItemsCreator itemsCreator;

    private final SolnoVelExtraResolver filterSetter;

    private final ItemFormatter titleCreator;

    private final FilterStore filterModel;

    /**
     * Created on the first getItems call; later calls return the same LiveData instance, so all
     * observers share one combined source.
     */
    private final Lazy items = LazyKt.lazy(new Function0() {

        @Override
        public final LiveData invoke() {
            return LiveDataExtensionsKt.combineLatest2(filterModelOf(FilterViewModel.this).getAvailableFilters(), filterModelOf(FilterViewModel.this).getSelectedFilters(), new ItemsCreatorFunction(FilterViewModel.this));
        }
    });

    /**
     * Built once on the first getTitles call, then cached by the Lazy.
     */
    private final Lazy titles = LazyKt.lazy(
            new Function0() {

                @Override
                public final LiveData invoke() {
                    return Transformations.map(filterModelOf(FilterViewModel.this).getAvailableFilters(), new TitleCreatorFunction(FilterViewModel.this));
                }
            }
    );

    public FilterViewModel(SavedStateHandle savedStateHandle, ItemsCreator itemsCreator, SolnoVelExtraResolver filterSetter, ItemFormatter titleCreator, FilterStore filterModel) {
        super(savedStateHandle);
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        Intrinsics.checkNotNullParameter(itemsCreator, "itemsCreator");
        Intrinsics.checkNotNullParameter(filterSetter, "filterSetter");
        Intrinsics.checkNotNullParameter(titleCreator, "titleCreator");
        Intrinsics.checkNotNullParameter(filterModel, "filterModel");
        this.itemsCreator = itemsCreator;
        this.filterSetter = filterSetter;
        this.titleCreator = titleCreator;
        this.filterModel = filterModel;
    }

    /**
     * These static accessors let the package-level function classes reach the private
     * collaborators of a given view model.
     */
    public static final FilterStore filterModelOf(FilterViewModel viewModel) {
        return viewModel.filterModel;
    }

    public static final ItemsCreator itemsCreatorOf(FilterViewModel viewModel) {
        return viewModel.itemsCreator;
    }

    public static final ItemFormatter titleCreatorOf(FilterViewModel viewModel) {
        return viewModel.titleCreator;
    }

    public final LiveData<java.util.List<SelectFilterItem>> getItems() {
        return (LiveData) items.getValue();
    }

    public final LiveData<String> getTitles() {
        return (LiveData) titles.getValue();
    }

    /**
     * Both available and selected filters must already hold values; if either is null,
     * checkNotNull throws before anything is written.
     */
    public final void onItemSelected(SelectFilterItem selectedItem) {
        Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
        MutableLiveData selectedFilters = filterModel.getSelectedFilters();
        SolnoVelExtraResolver filterSetter = this.filterSetter;
        Object available = filterModel.getAvailableFilters().getValue();
        Intrinsics.checkNotNull(available);
        AvailableFilters criteria = (AvailableFilters) available;
        String id = selectedItem.getId();
        Object selected = filterModel.getSelectedFilters().getValue();
        Intrinsics.checkNotNull(selected);
        // The resolver's result becomes the new selection; MutableLiveData.setValue must be called
        // on the main thread.
        selectedFilters.setValue(filterSetter.resolve(criteria, id, (SolnoVelExtraModel) selected));
    }
}
