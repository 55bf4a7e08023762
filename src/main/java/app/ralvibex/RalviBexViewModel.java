/*
 * Holds the state behind the availability-type picker: an option list headed by a show-all entry,
 * and the option that matches the selected type, both created lazily as LiveData. The string
 * resources and label formatter must be set before either is first read, because building the
 * options uses both and the getters throw while they are unset. The selected option is computed
 * once, from selectedType at first access; later calls to setSelectedType do not change it.
 */
package app.ralvibex;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dramevik.dealstracker.ebay.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.mitera.SellaRoAvailableOption.AvailabilityType;
import app.format2.ModelToStringMapper;
import resources.StringResources;
import app.selection.SingleItemElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import label.ModelLabelFormatter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RalviBexViewModel extends ViewModel {

    public ModelLabelFormatter enumMapper;

    public StringResources stringResource;

    /**
     * Created by OptionsBuilder on the first getOptionsLive call; the same LiveData is returned
     * after that.
     */
    private final Lazy optionsLazy;

    /**
     * Built by SelectedOptionFinder, which reads the options, so first access also builds the
     * options if needed.
     */
    private final Lazy selectedOptionLazy;

    private final ModelToStringMapper filterTracker = new ModelToStringMapper();

    private AvailabilityType selectedType;
    private final MutableLiveData pendingState;

    public RalviBexViewModel() {
        optionsLazy = LazyKt.lazy(new OptionsBuilder());
        selectedOptionLazy = LazyKt.lazy(new SelectedOptionFinder());
        pendingState = new MutableLiveData();
    }

    private AvailabilityType[] getAvailableTypes() {
        return AvailabilityType.values();
    }

    public final AvailabilityType getSelectedType() {
        return selectedType;
    }

    public final ModelLabelFormatter getEnumMapper() {
        ModelLabelFormatter formatter = enumMapper;
        if (formatter != null) {
            return formatter;
        }
        // This call always throws, so the null return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("enumMapper");
        return null;
    }

    public final MutableLiveData getSelectedOptionLive() {
        return (MutableLiveData) selectedOptionLazy.getValue();
    }

    public final ModelToStringMapper getFilterTracker() {
        return filterTracker;
    }

    public final MutableLiveData getOptionsLive() {
        return (MutableLiveData) optionsLazy.getValue();
    }

    public final MutableLiveData getPendingState() {
        return pendingState;
    }

    public final StringResources getStringResource() {
        StringResources stringResources = stringResource;
        if (stringResources != null) {
            return stringResources;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stringResource");
        return null;
    }


    public final void setSelectedType(AvailabilityType availabilityType) {
        selectedType = availabilityType;
    }

    public final void setEnumMapper(ModelLabelFormatter modelLabelFormatter) {
        Intrinsics.checkNotNullParameter(modelLabelFormatter, "<set-?>");
        enumMapper = modelLabelFormatter;
    }

    public final void setStringResource(StringResources stringResources) {
        Intrinsics.checkNotNullParameter(stringResources, "<set-?>");
        stringResource = stringResources;
    }

    /**
     * Static accessor that lets the inner OptionsBuilder reach the private values lookup.
     */
    public static final AvailabilityType[] getTypesOf(RalviBexViewModel viewModel) {
        return viewModel.getAvailableTypes();
    }

    final class OptionsBuilder extends Lambda implements Function0 {

        OptionsBuilder() {
            super(0);
        }

        public final MutableLiveData invoke() {
            RalviBexViewModel ralviBexViewModel = RalviBexViewModel.this;
            List list = new ArrayList();
            // The first entry carries a null model, so it is the match when no type is selected.
            list.add(new SingleItemElement(ralviBexViewModel.getStringResource().getString(R.string.show_all), null));
            AvailabilityType[] types = getTypesOf(ralviBexViewModel);
            Collection arrayList = new ArrayList(types.length);
            // Entries follow the enum's declaration order; with values A and B the list becomes
            // show all, A, B.
            for (AvailabilityType item : types) {
                arrayList.add(new SingleItemElement(ralviBexViewModel.getEnumMapper().labelFor(item), item));
            }
            list.addAll((Collection) arrayList);
            return new MutableLiveData(list);
        }
    }

    final class SelectedOptionFinder extends Lambda implements Function0 {

        SelectedOptionFinder() {
            super(0);
        }

        public final MutableLiveData invoke() {
            Object value = RalviBexViewModel.this.getOptionsLive().getValue();
            // Throws if the options LiveData holds null.
            Intrinsics.checkNotNull(value);
            Iterable iterable = (Iterable) value;
            RalviBexViewModel ralviBexViewModel = RalviBexViewModel.this;
            Iterator iterator = iterable.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    // Reference comparison works because the models are enum constants or null; a
                    // null selectedType matches the show-all entry.
                    if (((SingleItemElement) element).getModel() == ralviBexViewModel.getSelectedType()) {
                        return new MutableLiveData(element);
                    }
                } else {
                    return new MutableLiveData(null);
                }
            }
        }
    }
}
