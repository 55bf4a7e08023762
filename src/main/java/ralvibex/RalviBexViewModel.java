/*
 * Holds the option list and current selection for choosing a muted type. The full list is built
 * lazily on first read: a show-all entry with a null model, then one labelled entry per MutedType.
 * The selection is also lazy and is found by matching the muted type against the list. Both read
 * state set by the fragment, so the formatter, the string resources and the muted type must be in
 * place before either getter is first called. Later changes to that state do not rebuild either
 * value.
 */
package ralvibex;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dramevik.dealstracker.ebay.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.mitera.SellaRoMutedOption.MutedType;
import app.format2.ModelToStringMapper;
import app.zenletro.ZenleTroLabelFormatter;
import app.selection.SingleItemElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import resources.StringResources;

public final class RalviBexViewModel extends ViewModel {

    private MutedType mutedType;
    private final ModelToStringMapper selectedItems = new ModelToStringMapper();
    /**
     * Computed once; later setMutedType or new resources leave the built LiveData values as they
     * are.
     */
    private final Lazy allOptions;
    private final Lazy selectedOption;
    private final MutableLiveData selectedTypeLiveData;
    /**
     * Set from outside before the lazy lists are read; the getter throws while it is null.
     */
    public ZenleTroLabelFormatter enumMapper;
    public StringResources stringResource;

    public RalviBexViewModel() {

        allOptions = LazyKt.lazy(new Function0() {

            @Override
            public final MutableLiveData invoke() {
                // Example: with three MutedType values the list holds four entries, with show-all
                // first and the types in declaration order.
                List allOptions = new ArrayList();

                // A null model marks the show-all entry, which is how a null muted type is matched
                // below.
                allOptions.add(new SingleItemElement(getStringResource().getString(R.string.show_all), null));

                MutedType[] types = mutedTypeValues();
                Collection typesMapped = new ArrayList(types.length);

                for (MutedType type : types) {
                    typesMapped.add(new SingleItemElement(getEnumMapper().labelFor(type), type));
                }

                allOptions.addAll((Collection<SingleItemElement>) typesMapped);
                return new MutableLiveData(allOptions);
            }
        });

        // Forces the option list first, then takes the first entry whose model matches the current
        // muted type.
        selectedOption = LazyKt.lazy(new Function0() {

            @Override
            public final MutableLiveData invoke() {
                Iterable allOptions = (Iterable) getAllOptionsLiveData().getValue();
                // Throws if something has set the option LiveData's value to null before the first
                // read of the selection.
                Intrinsics.checkNotNull(allOptions);
                Iterator iterator = allOptions.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Object element = iterator.next();
                        SingleItemElement singleItemElement = (SingleItemElement) element;
                        Object model = singleItemElement.getModel();
                        // A null muted type matches the show-all entry; otherwise enum identity
                        // picks that type's entry.
                        if (model == null ? getMutedType() == null :
                                model == getMutedType()) {
                            return new MutableLiveData(element);
                        }
                    } else {
                        // With no match the LiveData still exists but holds null.
                        return new MutableLiveData(null);
                    }
                }
            }
        });
        selectedTypeLiveData = new MutableLiveData();
    }

    private MutedType[] mutedTypeValues() {
        return MutedType.values();
    }

    public final MutedType getMutedType() {
        return mutedType;
    }

    public final ZenleTroLabelFormatter getEnumMapper() {
        ZenleTroLabelFormatter filterLabelFormatter = enumMapper;
        if (filterLabelFormatter != null) {
            return filterLabelFormatter;
        }
        // Throws UninitializedPropertyAccessException, so the return after it is not reached.
        Intrinsics.throwUninitializedPropertyAccessException("enumMapper");
        return null;
    }

    public final MutableLiveData getSelectedOptionLiveData() {
        return (MutableLiveData) selectedOption.getValue();
    }

    public final ModelToStringMapper getSelectedItems() {
        return selectedItems;
    }

    public final MutableLiveData getAllOptionsLiveData() {
        return (MutableLiveData) allOptions.getValue();
    }

    public final MutableLiveData getSelectedTypeLiveData() {
        return selectedTypeLiveData;
    }

    public final StringResources getStringResource() {
        StringResources stringResources = stringResource;
        if (stringResources != null) {
            return stringResources;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stringResource");
        return null;
    }

    /**
     * Affects the selection only if set before getSelectedOptionLiveData is first called.
     */
    public final void setMutedType(MutedType mutedType) {
        this.mutedType = mutedType;
    }

    public final void setEnumMapper(ZenleTroLabelFormatter zenleTroLabelFormatter) {
        Intrinsics.checkNotNullParameter(zenleTroLabelFormatter, "<set-?>");
        enumMapper = zenleTroLabelFormatter;
    }

    public final void setStringResource(StringResources stringResources) {
        Intrinsics.checkNotNullParameter(stringResources, "<set-?>");
        stringResource = stringResources;
    }
}
