/*
 * Holds the state of the buying format filter: one selectable item per format enum constant,
 * labelled by a mapper the fragment supplies. The raw item list is built lazily on first access,
 * and a second lazy LiveData maps it to items flagged by whether each format appears in the
 * initial option. Because both lists are built on first read, the mapper and initial option must
 * be set beforehand, and later changes to them do not rebuild a list already created.
 */
package app.synoro.ui;

import app.mitera.SellaRoSynoRoOption;

import app.deal.labels.DealTypeLabels;

import app.format2.ModelToStringMapper;

import app.selection.SelectableElement;
import app.selection.SingleItemElement;

import resources.StringResources;

import livedata.LiveDataTransforms;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * enumTypeMapper, stringResources and initialSynoRo are set by the fragment before binding;
 * the item lists depend on them.
 */
public final class SynoRoFilterViewModel extends ViewModel {
    /**
     * Public field, but read through getEnumTypeMapper, which throws rather than returning null
     * while unset.
     */
    public DealTypeLabels enumTypeMapper;
    public StringResources stringResources;
    /**
     * Null means no initial format was given, which matchesInitialFormat treats as matching every
     * item.
     */
    private SellaRoSynoRoOption initialSynoRo;
    private final ModelToStringMapper selectionState = new ModelToStringMapper();
    /**
     * Built once on first getSynoRoItems call through a synchronized Kotlin lazy; a mapper set
     * after that does not relabel the items.
     */
    private final Lazy synoRoItems$delegate = LazyKt.lazy(new SynoRoItemsSupplier());
    /**
     * Derived from synoRoItems through distinctUntilChanged and SelectableItemsMapper, so the
     * match flags are computed from the item list whenever that mapping runs.
     */
    private final Lazy filteredFormatItems$delegate = LazyKt.lazy(new FilteredFormatItemsSupplier());
    /**
     * Created with no value, and this class never writes to it; its content comes from whoever
     * obtains it through getSelectedFormatItems.
     */
    private final MutableLiveData selectedFormatItems = new MutableLiveData();

    public SynoRoFilterViewModel() {
    }

    // Accessors used by the lazy suppliers and the item mapper.
    public static final SellaRoSynoRoOption.SynoRoType[] access$getFormatValues(SynoRoFilterViewModel viewModel) {
        return viewModel.getFormatValues();
    }

    public static final boolean access$matchesInitialFormat(SynoRoFilterViewModel viewModel, SingleItemElement item) {
        return viewModel.matchesInitialFormat(item);
    }

    private final SellaRoSynoRoOption.SynoRoType[] getFormatValues() {
        return SellaRoSynoRoOption.SynoRoType.values();
    }

    // Without an initial buying format every item counts as matching.
    private final boolean matchesInitialFormat(SingleItemElement item) {
        SellaRoSynoRoOption initialFormat = this.initialSynoRo;
        boolean matches = false;
        if (initialFormat == null) {
            return true;
        }
        Iterable types = (Iterable) initialFormat.getTypes();
        // An initial option whose types collection is empty matches nothing, so every item gets
        // false; a non-Collection iterable with no elements also ends with false through the loop.
        if ((types instanceof Collection) && ((Collection) types).isEmpty()) {
            return false;
        }
        Iterator iterator = types.iterator();
        while (iterator.hasNext()) {
            SellaRoSynoRoOption.SynoRoType type = (SellaRoSynoRoOption.SynoRoType) iterator.next();
            // Item models are the enum constants placed by SynoRoItemsSupplier, so a
            // reference comparison is enough. Example: initial types [A] marks only the item for A
            // as matching.
            if (type == item.getModel()) {
                matches = true;
                break;
            }
        }
        return matches;
    }

    public final DealTypeLabels getEnumTypeMapper() {
        DealTypeLabels dealTypeLabels = this.enumTypeMapper;
        if (dealTypeLabels != null) {
            return dealTypeLabels;
        }
        // That call always throws, so the null return is never reached; reading before
        // setEnumTypeMapper fails with an uninitialized property exception.
        Intrinsics.throwUninitializedPropertyAccessException("enumTypeMapper");
        return null;
    }

    public final LiveData getFilteredFormats() {
        return (LiveData) this.filteredFormatItems$delegate.getValue();
    }

    public final ModelToStringMapper getSelectionState() {
        return this.selectionState;
    }

    /**
     * The first call here triggers SynoRoItemsSupplier, which needs the mapper already set.
     */
    public final MutableLiveData getSynoRoItems() {
        return (MutableLiveData) this.synoRoItems$delegate.getValue();
    }

    public final MutableLiveData getSelectedFormatItems() {
        return this.selectedFormatItems;
    }

    /**
     * Only stores the option; a list already mapped keeps its old flags until synoRoItems emits
     * again.
     */
    public final void setInitialSynoRo(SellaRoSynoRoOption synoRo) {
        this.initialSynoRo = synoRo;
    }

    public final void setEnumTypeMapper(DealTypeLabels dealTypeLabels) {
        Intrinsics.checkNotNullParameter(dealTypeLabels, "<set-?>");
        this.enumTypeMapper = dealTypeLabels;
    }

    public final void setStringResources(StringResources stringResources) {
        Intrinsics.checkNotNullParameter(stringResources, "<set-?>");
        this.stringResources = stringResources;
    }

    final class SynoRoItemsSupplier extends Lambda implements Function0 {
        SynoRoItemsSupplier() {
            super(0);
        }

        @Override
        public final MutableLiveData invoke() {
            // Example: an enum with three constants yields three items in declaration order, each
            // labelled by the mapper and holding the constant itself as its model.
            SellaRoSynoRoOption.SynoRoType[] formatTypes = SynoRoFilterViewModel.access$getFormatValues(SynoRoFilterViewModel.this);
            SynoRoFilterViewModel synoRoFilterViewModel = SynoRoFilterViewModel.this;
            Collection items = new ArrayList<>(formatTypes.length);
            for (SellaRoSynoRoOption.SynoRoType formatType : formatTypes) {
                items.add(new SingleItemElement(synoRoFilterViewModel.getEnumTypeMapper().label(formatType), formatType));
            }
            return new MutableLiveData(items);
        }
    }

    final class FilteredFormatItemsSupplier extends Lambda implements Function0 {
        FilteredFormatItemsSupplier() {
            super(0);
        }

        @Override
        public final LiveData invoke() {
            // Reading getSynoRoItems here also forces the raw list to be built if it was not
            // already.
            return LiveDataTransforms.map(LiveDataTransforms.distinctUntilChanged(SynoRoFilterViewModel.this.getSynoRoItems()), new SelectableItemsMapper(SynoRoFilterViewModel.this));
        }
    }

    // Wraps each item with whether it matches the initial buying format.
    static final class SelectableItemsMapper extends Lambda implements Function1 {
        final SynoRoFilterViewModel viewModel;

        SelectableItemsMapper(SynoRoFilterViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final List map(List list) {
            // Throws if the source LiveData emits null, since a mapped list needs concrete items.
            Intrinsics.checkNotNull(list);
            Iterable items = (Iterable) list;
            SynoRoFilterViewModel synoRoFilterViewModel = this.viewModel;
            // Pre-sizes the result to the input count, or to 10 if the input were not a
            // Collection; one wrapper is added per item, keeping the input order.
            ArrayList selectableItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (SingleItemElement item : (Iterable<SingleItemElement>) items) {
                selectableItems.add(new SelectableElement(SynoRoFilterViewModel.access$matchesInitialFormat(synoRoFilterViewModel, item), item));
            }
            return selectableItems;
        }

        @Override
        public Object invoke(Object o) {
            return map((List) o);
        }
    }
}
