/*
 * Holds the state of the bid-count filter in three forms: nullable min and max bounds as Integers,
 * the same bounds as editable texts, and the chosen entry of a fixed option list (show all, counts
 * 0 to 2, custom). Three forever-observers keep these in step. A bound change rewrites both texts
 * and the selected entry, a selected entry rewrites the bounds, and a text change is parsed back
 * into the bounds. The formatter and string resources are injected by setters after construction
 * and must be set before the option list is first built.
 */
package di.bids;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.dramevik.dealstracker.ebay.R;

import bid.BidItem;
import bid.ClosedBidItem;
import bid.FixedBidItem;
import bid.UnsetBidItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import app.bids.BidCountFormatter;

import kotlin.collections.CollectionsKt;


import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import app.extensions.LiveDataExtensionsKt;

import app.selection.SingleItemElement;

import app.format2.ModelToStringMapper;

import livedata.LiveDataTransforms;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import resources.StringResources;

import kotlin.reflect.KClass;

import kotlin.text.StringsKt;

public final class BidsFilterViewModel extends ViewModel {
    /**
     * Both dependencies are set through their setters, and their getters throw while they are
     * unset.
     */
    public BidCountFormatter countMapper;
    public StringResources stringResource;
    private final ModelToStringMapper selection = new ModelToStringMapper();
    /**
     * Bounds as Integers; when both are null, resolveCategory picks the show-all entry.
     */
    private final MutableLiveData minPrice = new MutableLiveData();
    private final MutableLiveData maxPrice = new MutableLiveData();
    /**
     * The same bounds as text, kept empty when the matching bound is null.
     */
    private final MutableLiveData minCount = new MutableLiveData();
    private final MutableLiveData maxCount = new MutableLiveData();
    /**
     * Combines the two bound LiveData through IntPairFactory into a (min, max) Pair. countObserver
     * turns each pair into texts and a selection.
     */
    private final Lazy priceSummary = LazyKt.lazy(new Function0() {
        @Override
        public final LiveData invoke() {
            return LiveDataTransforms.distinctUntilChanged(LiveDataExtensionsKt.debounce$default(LiveDataExtensionsKt.combineLatest2(BidsFilterViewModel.this.getMinPriceLive(), BidsFilterViewModel.this.getMaxPriceLive(), IntPairFactory.INSTANCE), 0L, 1, null));
        }
    });
    /**
     * Combines the two text LiveData through StringPairFactory. countObserverSet parses each pair
     * back into the bounds.
     */
    private final Lazy countSummary = LazyKt.lazy(new Function0() {
        @Override
        public final LiveData invoke() {
            return LiveDataTransforms.distinctUntilChanged(LiveDataExtensionsKt.debounce$default(LiveDataExtensionsKt.combineLatest2(BidsFilterViewModel.this.getMinCountLive(), BidsFilterViewModel.this.getMaxCountLive(), StringPairFactory.INSTANCE), 0L, 1, null));
        }
    });
    /**
     * Built once on first use, so stringResource and countMapper must already be set. For counts
     * 0, 1 and 2 it yields five entries in order: show all (ClosedBidItem), the three formatted
     * counts (FixedBidItem), then custom (UnsetBidItem). findFirstMatching relies on the first and
     * last being present.
     */
    private final Lazy items = LazyKt.lazy(new Function0() {
        @Override
        public final List invoke() {
            ArrayList arrayList = new ArrayList();
            BidsFilterViewModel bidsFilterViewModel = BidsFilterViewModel.this;
            arrayList.add(new SingleItemElement(bidsFilterViewModel.getStringResource().getString(R.string.show_all), ClosedBidItem.INSTANCE));
            Iterable counts = getItemsList(bidsFilterViewModel);
            // collectionSizeOrDefault only presizes the list, and uses 10 when the source is not a
            // Collection.
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(counts, 10));
            for (Number count : (Iterable<Number>) counts) {
                int i = count.intValue();
                BidCountFormatter mapper = bidsFilterViewModel.getCountMapper();
                arrayList2.add(new SingleItemElement(mapper.formatBidCount(i), new FixedBidItem(i)));
            }
            arrayList.addAll(arrayList2);
            arrayList.add(new SingleItemElement(bidsFilterViewModel.getStringResource().getString(R.string.custom), UnsetBidItem.INSTANCE));
            return arrayList;
        }
    });
    /**
     * Computed once from the bounds at first access, so later bound changes do not update it,
     * unlike selectedTypeLive.
     */
    private final Lazy selectedItem = LazyKt.lazy(new Function0() {
        @Override
        public final SingleItemElement invoke() {
            return BidsFilterViewModel.resolveSelection(BidsFilterViewModel.this, (Integer) BidsFilterViewModel.this.getMinPriceLive().getValue(), (Integer) BidsFilterViewModel.this.getMaxPriceLive().getValue());
        }
    });
    /**
     * Public and mutable; priceStateLive observes it, and onPriceSummaryChanged writes it from the
     * bounds.
     */
    private final MutableLiveData selectedTypeLive = new MutableLiveData();
    private final Lazy priceStateLive = LazyKt.lazy(new Function0() {
        @Override
        public final LiveData invoke() {
            return LiveDataTransforms.distinctUntilChanged(BidsFilterViewModel.this.getSelectedTypeLive());
        }
    });
    /**
     * Each observer is held in a field so onCleared can remove the same instance that was
     * registered.
     */
    private final Observer priceRangeObserver = value -> BidsFilterViewModel.onSelectedTypeChanged(BidsFilterViewModel.this, (SingleItemElement) value);
    private final Observer countObserver = value -> BidsFilterViewModel.onPriceSummaryChanged(BidsFilterViewModel.this, (Pair) value);
    private final Observer countObserverSet = value -> BidsFilterViewModel.onCountTextChanged(BidsFilterViewModel.this, (Pair) value);

    {
        // This block must stay below the field declarations, because Java runs instance
        // initializers in text order and the observers and lazy fields would otherwise still be
        // null. observeForever keeps each observer registered until onCleared removes it.
        getPriceStateLive().observeForever(this.priceRangeObserver);
        getSummaryLive().observeForever(this.countObserver);
        getCountStateLive().observeForever(this.countObserverSet);
    }

    // Copies the chosen list item into the price bounds.
    private static final void onSelectedTypeChanged(BidsFilterViewModel this$0, SingleItemElement item) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(item, "item");
        BidItem model = (BidItem) item.getModel();
        // A null model is ignored. Show all clears both bounds, and a fixed count sets both to
        // that count, so '1' gives min 1 and max 1. Custom leaves the bounds as they are.
        if (model != null) {
            if (Intrinsics.areEqual(model, ClosedBidItem.INSTANCE)) {
                extensions.LiveDataExtensionsKt.setValueIfChanged(this$0.minPrice, null);
                extensions.LiveDataExtensionsKt.setValueIfChanged(this$0.maxPrice, null);
            } else if (model instanceof FixedBidItem) {
                extensions.LiveDataExtensionsKt.setValueIfChanged(this$0.minPrice, ((FixedBidItem) model).getCount());
                extensions.LiveDataExtensionsKt.setValueIfChanged(this$0.maxPrice, ((FixedBidItem) model).getCount());
            } else {
                Intrinsics.areEqual(model, UnsetBidItem.INSTANCE);
            }
        }
    }

    /**
     * Static bridge called from the selectedItem initializer.
     */
    public static final SingleItemElement resolveSelection(BidsFilterViewModel viewModel, Integer minPrice, Integer maxPrice) {
        return viewModel.resolveCategory(minPrice, maxPrice);
    }

    /**
     * Static bridge called from the items initializer.
     */
    public static final List getItemsList(BidsFilterViewModel viewModel) {
        return viewModel.defaultCounts();
    }

    /**
     * Returns the first entry whose model is an instance of cls, or throws NoSuchElementException.
     * The built list always holds a ClosedBidItem and an UnsetBidItem entry.
     */
    private final SingleItemElement findFirstMatching(KClass cls) {
        for (Object element : getItems()) {
            if (cls.isInstance(((SingleItemElement) element).getModel())) {
                return (SingleItemElement) element;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    // Returns the fixed-count item whose count equals both bounds, or null.
    private final SingleItemElement findByCount(int min, int max) {
        Iterable items = (Iterable) getItems();
        for (Object element : items) {
            SingleItemElement it = (SingleItemElement) element;
            FixedBidItem bidItem = null;
            Object obj = it.getModel();
            Object match = null;
            if (obj instanceof FixedBidItem) {
                bidItem = (FixedBidItem) obj;
                match = bidItem;
            }
            if (match == null) {
                continue;
            } else if (bidItem.getCount() == min) {
                if (bidItem.getCount() == max) {
                    return (SingleItemElement) element;
                }
            }
        }
        return null;
    }

    /**
     * Maps bounds to a list entry. Both null gives show all, and exactly one null, e.g. (3, null),
     * gives custom. Both set gives the fixed entry equal to both, e.g. (2, 2) gives '2'; otherwise
     * custom, e.g. (0, 5).
     */
    private final SingleItemElement resolveCategory(Integer minPrice, Integer maxPrice) {
        KClass cls;
        if (minPrice == null || maxPrice == null) {
            // Inside this branch the condition is true only when both bounds are null; one null
            // and one set makes it false.
            if ((minPrice != null || maxPrice == null) && (minPrice == null || maxPrice != null)) {
                cls = Reflection.getOrCreateKotlinClass(ClosedBidItem.class);
            } else {
                cls = Reflection.getOrCreateKotlinClass(UnsetBidItem.class);
            }
            return findFirstMatching(cls);
        }
        SingleItemElement singleItemElementFindByCount = findByCount(minPrice, maxPrice);
        if (singleItemElementFindByCount == null) {
            cls = Reflection.getOrCreateKotlinClass(UnsetBidItem.class);
            return findFirstMatching(cls);
        }
        return singleItemElementFindByCount;
    }

    /**
     * Runs for each (min, max) pair from getSummaryLive. Null bounds become empty texts, so (1,
     * null) gives '1' and '', and the selection is re-resolved, here to custom.
     */
    private static final void onPriceSummaryChanged(BidsFilterViewModel this$0, Pair pair) {
        String minText;
        String maxText;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        Integer min = (Integer) pair.component1();
        Integer max = (Integer) pair.component2();
        extensions.LiveDataExtensionsKt.setValueIfChanged(this$0.minCount, (min == null || (minText = min.toString()) == null) ? "" : minText);
        extensions.LiveDataExtensionsKt.setValueIfChanged(this$0.maxCount, (max == null || (maxText = max.toString()) == null) ? "" : maxText);
        extensions.LiveDataExtensionsKt.setValueIfChanged(this$0.selectedTypeLive, this$0.resolveCategory(min, max));
    }

    // Parses the typed count texts and applies valid numbers as price bounds.
    private static final void onCountTextChanged(BidsFilterViewModel this$0, Pair pair) {
        Integer minValue;
        Integer maxValue;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        String min = (String) pair.component1();
        String max = (String) pair.component2();
        // toIntOrNull returns null for empty, non-numeric or out-of-range text such as '' or
        // '12a'. Such text, like a null text, leaves the bound unchanged rather than clearing it.
        if (min != null && (minValue = StringsKt.toIntOrNull(min)) != null) {
            int intValue = minValue.intValue();
            extensions.LiveDataExtensionsKt.setValueIfChanged(this$0.minPrice, intValue);
        }
        if (max != null && (maxValue = StringsKt.toIntOrNull(max)) != null) {
            int intValue2 = maxValue.intValue();
            extensions.LiveDataExtensionsKt.setValueIfChanged(this$0.maxPrice, intValue2);
        }
    }

    /**
     * The fixed counts offered in the list, in display order.
     */
    private final List defaultCounts() {
        return CollectionsKt.listOf((Object[]) new Integer[]{0, 1, 2});
    }

    private final LiveData getPriceStateLive() {
        return (LiveData) this.priceStateLive.getValue();
    }

    /**
     * Returns the text pair from countSummary, which onCountTextChanged observes; getSummaryLive
     * returns the bound pair.
     */
    private final LiveData getCountStateLive() {
        return (LiveData) this.countSummary.getValue();
    }

    public final List getItems() {
        return (List) this.items.getValue();
    }

    public final MutableLiveData getSelectedTypeLive() {
        return this.selectedTypeLive;
    }

    /**
     * Throws UninitializedPropertyAccessException until setStringResource has run, so the return
     * after that call is never reached.
     */
    public final StringResources getStringResource() {
        StringResources stringResources = this.stringResource;
        if (stringResources != null) {
            return stringResources;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stringResource");
        return null;
    }

    public final MutableLiveData getMaxCountLive() {
        return this.maxCount;
    }

    public final MutableLiveData getMaxPriceLive() {
        return this.maxPrice;
    }

    public final void setCountMapper(BidCountFormatter bidCountFormatter) {
        Intrinsics.checkNotNullParameter(bidCountFormatter, "<set-?>");
        this.countMapper = bidCountFormatter;
    }

    public final void setStringResource(StringResources stringResources) {
        Intrinsics.checkNotNullParameter(stringResources, "<set-?>");
        this.stringResource = stringResources;
    }

    /**
     * Removes the observers registered in the initializer, so none of them runs on this view model
     * after it is cleared.
     */
    @Override // androidx.lifecycle.ViewModel
    protected void onCleared() {
        getPriceStateLive().removeObserver(this.priceRangeObserver);
        getSummaryLive().removeObserver(this.countObserver);
        getCountStateLive().removeObserver(this.countObserverSet);
        super.onCleared();
    }

    /**
     * Throws UninitializedPropertyAccessException until setCountMapper has run.
     */
    public final BidCountFormatter getCountMapper() {
        BidCountFormatter bidCountFormatter = this.countMapper;
        if (bidCountFormatter != null) {
            return bidCountFormatter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("countMapper");
        return null;
    }

    public final MutableLiveData getMinCountLive() {
        return this.minCount;
    }

    public final LiveData getSummaryLive() {
        return (LiveData) this.priceSummary.getValue();
    }

    public final MutableLiveData getMinPriceLive() {
        return this.minPrice;
    }

    public final SingleItemElement getSelectedItem() {
        return (SingleItemElement) this.selectedItem.getValue();
    }

    public final ModelToStringMapper getFilterSettings() {
        return this.selection;
    }
}
