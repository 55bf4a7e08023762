/*
 * Holds the state of a sort picker: a lazily built list of label/option pairs for the sorts the
 * plugin allows, the pair matching a preset selected sort, and a source LiveData folded into
 * sortedItems. The three collaborators are injected through setters after construction, and
 * setSelectedSort must be called before getSelectedItem is first read. Both lazy values are
 * computed on first access and then cached, so later changes to the filter, the mapper or the
 * selected sort do not rebuild them.
 */
package app.filter8;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.deals2.FilterOption;
import app.offer.label.ModelStringMapper;
import app.offer.label.SelectedStatus;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import livedata.LiveDataScan;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class SortViewModel extends ViewModel {

    /**
     * Created on the first getItemPairs call, so sortEnumFilter and sortEnumMapper must be set by
     * then.
     */
    private final Lazy itemPairs;
    /**
     * Created on the first getSelectedItem call from the pair list, so reading it also triggers
     * itemPairs.
     */
    private final Lazy selectedItemLazy;
    private FilterOption selectedSort;
    private final MutableLiveData sourceItems;
    private final MutableLiveData sortedItems;

    public SortEnumLabelMapper sortEnumMapper;

    public SortAvailabilityChecker sortEnumFilter;

    public ModelStringMapper sortItemMapper;

    public SortViewModel() {
        this.itemPairs = LazyKt.lazy(new Function0<>() {
            @Override
            public final MutableLiveData invoke() {
                var iterable = getSortEnumFilter().getAvailableSorts();
                // Presizes the list to the source size when the source is a Collection, and
                // otherwise to ten.
                var collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    FilterOption filterOption = (FilterOption) it.next();
                    // Each entry pairs the localized label with its option, e.g. PRICE becomes a
                    // SelectedStatus carrying the lowest-price string.
                    collection.add(new SelectedStatus(getSortEnumMapper().toLabel(filterOption), filterOption));
                }

                return new MutableLiveData(collection);
            }
        });
        this.selectedItemLazy = LazyKt.lazy(new Function0<>() {
            @Override
            public final MutableLiveData invoke() {
                var value = (Iterable) getItemPairs().getValue();
                Intrinsics.checkNotNull(value);
                Iterator it = value.iterator();
                while (it.hasNext()) {
                    var obj = it.next();
                    // Enum constants compare by identity, and the first pair whose option equals
                    // selectedSort is wrapped.
                    if (((SelectedStatus) obj).getOption() == getSelectedSort()) {
                        return new MutableLiveData(obj);
                    }
                }

                // Thrown when no available sort equals selectedSort, e.g. an end-date sort that
                // SortAvailabilityChecker dropped.
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
        });
        this.sourceItems = new MutableLiveData();
        // sortedItems is derived from sourceItems through LiveDataScan.scan with
        // KeepCurrentSelector, whose reducer returns the current value and discards the earlier
        // one.
        this.sortedItems = LiveDataScan.scan(this.sourceItems, KeepCurrentSelector.INSTANCE);
    }


    public final FilterOption getSelectedSort() {
        return this.selectedSort;
    }

    public final MutableLiveData getSelectedItem() {
        return (MutableLiveData) this.selectedItemLazy.getValue();
    }

    public final MutableLiveData getSourceItems() {
        return this.sourceItems;
    }

    public final SortAvailabilityChecker getSortEnumFilter() {
        SortAvailabilityChecker sortAvailabilityChecker = this.sortEnumFilter;
        if (sortAvailabilityChecker != null) {
            return sortAvailabilityChecker;
        }
        // Throws UninitializedPropertyAccessException when the setter was never called, so the
        // return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("sortEnumFilter");
        return null;
    }

    public final SortEnumLabelMapper getSortEnumMapper() {
        SortEnumLabelMapper sortEnumLabelMapper = this.sortEnumMapper;
        if (sortEnumLabelMapper != null) {
            return sortEnumLabelMapper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sortEnumMapper");
        return null;
    }

    public final ModelStringMapper getSortItemMapper() {
        ModelStringMapper modelStringMapper = this.sortItemMapper;
        if (modelStringMapper != null) {
            return modelStringMapper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sortItemMapper");
        return null;
    }

    public final MutableLiveData getItemPairs() {
        return (MutableLiveData) this.itemPairs.getValue();
    }

    public final MutableLiveData getSortedItems() {
        return this.sortedItems;
    }

    public final void setSelectedSort(FilterOption selectedSort) {
        this.selectedSort = selectedSort;
    }

    public final void setSortEnumFilter(SortAvailabilityChecker sortAvailabilityChecker) {
        Intrinsics.checkNotNullParameter(sortAvailabilityChecker, "<set-?>");

        this.sortEnumFilter = sortAvailabilityChecker;
    }

    public final void setSortEnumMapper(SortEnumLabelMapper sortEnumLabelMapper) {
        Intrinsics.checkNotNullParameter(sortEnumLabelMapper, "<set-?>");

        this.sortEnumMapper = sortEnumLabelMapper;
    }

    public final void setSortItemMapper(ModelStringMapper modelStringMapper) {
        Intrinsics.checkNotNullParameter(modelStringMapper, "<set-?>");

        this.sortItemMapper = modelStringMapper;
    }
}
