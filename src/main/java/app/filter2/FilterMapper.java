/*
 * Wraps each single-item element of a list in a selectable element, with its selected flag taken
 * from the status filter view model's check against the initial status. The view model uses it as
 * a map step over its status list. invoke receives that list untyped and forwards it to
 * mapFilters.
 */
package app.filter2;

import kotlin.collections.CollectionsKt;

import app.selection.SelectableElement;
import app.selection.SingleItemElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FilterMapper extends Lambda implements Function1 {
    final StatusFilterViewModel viewModel;

    FilterMapper(StatusFilterViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    public final List mapFilters(List list) {
        Intrinsics.checkNotNull(list);
        Iterable iterable = (Iterable) list;
        StatusFilterViewModel viewModel = this.viewModel;
        // The capacity is the list's size, or 10 when the size is not known.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            SingleItemElement singleItemElement = (SingleItemElement) it.next();
            // Order and count are kept: every input element yields exactly one output element, and
            // none is dropped.
            arrayList.add(new SelectableElement(StatusFilterViewModel.isSelected(viewModel, singleItemElement), singleItemElement));
        }
        return (List) arrayList;
    }

    @Override
    public Object invoke(Object obj) {
        return mapFilters((List) obj);
    }
}
