/*
 * Holds the state for picking deal statuses. statusFilters lazily builds one labelled element per
 * DealStatus, and mappedFilters lazily derives selectable elements from that list, each marked by
 * whether it matches the initial status. Callers must set the enum type mapper before either lazy
 * value is first read, and the initial status before the mapping runs, because both are read at
 * that moment. selectedFilters and selectedFilterItems are only created and exposed here.
 */
package app.filter2;

import app.mitera.SellaRoStatusOption;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.deals2.DealStatus;
import app.format2.ModelToStringMapper;
import livedata.LiveDataTransforms;
import resources.StringResources;
import app.selection.SingleItemElement;
import app.state.StateTextMapper;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StatusFilterViewModel extends ViewModel {

    public StateTextMapper enumTypeMapper;

    public StringResources stringResources;

    @Nullable
    private SellaRoStatusOption initialStatus;

    @NotNull
    private final Lazy statusFilters;

    @NotNull
    private final Lazy mappedFilters;

    @NotNull
    private final ModelToStringMapper selectedFilters = new ModelToStringMapper();

    @NotNull
    private final MutableLiveData selectedFilterItems;

    /**
     * These static bridges let FilterMapper and the local initializer classes reach private
     * members.
     */
    public static final DealStatus[] getEnumValues(StatusFilterViewModel viewModel) {
        return viewModel.getStatusValues();
    }

    public static final boolean isSelected(StatusFilterViewModel viewModel, SingleItemElement singleItemElement) {
        return viewModel.matchesInitialStatus(singleItemElement);
    }

    private final DealStatus[] getStatusValues() {
        return DealStatus.values();
    }

    // Without an initial status every element counts as selected.
    private final boolean matchesInitialStatus(SingleItemElement singleItemElement) {
        Object obj;
        SellaRoStatusOption sellaRoStatusOption = this.initialStatus;
        if (sellaRoStatusOption != null) {
            // Elements are matched by reference equality with the element's model. Example: with
            // initial statuses {A, B}, model B is found and gives true; model C runs the loop out
            // with obj null and gives false.
            Iterator it = ((Iterable) sellaRoStatusOption.getStatuses()).iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (obj == singleItemElement.getModel()) {
                    break;
                }
            }
            if (obj == null) {
                return false;
            }
        }
        return true;
    }

    public StatusFilterViewModel() {
        final class MappedFiltersInitializer extends Lambda implements Function0 {
            MappedFiltersInitializer() {
                super(0);
            }

            @Override
            @NotNull
            public final LiveData invoke() {
                // Each change of the status list passes through a distinct-until-changed step and
                // is then mapped by FilterMapper into selectable elements.
                return LiveDataTransforms.map(LiveDataTransforms.distinctUntilChanged(StatusFilterViewModel.this.getStatusFilters()), new FilterMapper(StatusFilterViewModel.this));
            }
        }
        this.mappedFilters = LazyKt.lazy(new MappedFiltersInitializer());
        final class ItemsInitializer extends Lambda implements Function0 {
            ItemsInitializer() {
                super(0);
            }

            @Override
            @NotNull
            public final MutableLiveData invoke() {
                StatusFilterViewModel statusFilterViewModel = StatusFilterViewModel.this;
                // One element is built per DealStatus, in declaration order, labelled by the enum
                // type mapper. This throws if the mapper is unset.
                Collection arrayList = new ArrayList(StatusFilterViewModel.getEnumValues(statusFilterViewModel).length);
                for (DealStatus dealStatus : StatusFilterViewModel.getEnumValues(statusFilterViewModel)) {
                    arrayList.add(new SingleItemElement(statusFilterViewModel.getEnumTypeMapper().getStateText(dealStatus), dealStatus));
                }
                return new MutableLiveData(arrayList);
            }
        }
        this.statusFilters = LazyKt.lazy(new ItemsInitializer());
        // The selected items start with no value set.
        this.selectedFilterItems = new MutableLiveData();
    }

    @NotNull
    public final StateTextMapper getEnumTypeMapper() {
        StateTextMapper stateTextMapper = this.enumTypeMapper;
        if (stateTextMapper != null) {
            return stateTextMapper;
        }
        // This always throws, so the null return is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("enumTypeMapper");
        return null;
    }

    @NotNull
    public final LiveData getMappedFilters() {
        return (LiveData) this.mappedFilters.getValue();
    }

    @NotNull
    public final ModelToStringMapper getSelectedFilters() {
        return this.selectedFilters;
    }

    @NotNull
    public final MutableLiveData getStatusFilters() {
        return (MutableLiveData) this.statusFilters.getValue();
    }

    @NotNull
    public final MutableLiveData getSelectedFilterItems() {
        return this.selectedFilterItems;
    }

    public final void setInitialStatus(@Nullable SellaRoStatusOption sellaRoStatusOption) {
        this.initialStatus = sellaRoStatusOption;
    }

    public final void setEnumTypeMapper(@NotNull StateTextMapper stateTextMapper) {
        Intrinsics.checkNotNullParameter(stateTextMapper, "<set-?>");
        this.enumTypeMapper = stateTextMapper;
    }

    public final void setStringResources(@NotNull StringResources stringResources) {
        Intrinsics.checkNotNullParameter(stringResources, "<set-?>");
        this.stringResources = stringResources;
    }
}
