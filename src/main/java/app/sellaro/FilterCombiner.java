/*
 * Turns the latest values from the filter pages into the list of filter options that the sheet
 * reports. It takes a Triple from PairFactory (the format elements, the bid range and the
 * availability element), plus the muted element and the status elements. invoke gives null until
 * all of these are present. The result always holds a format option and a status option, each of
 * which may have an empty list, and it adds bid, availability and muted options only when they
 * carry a value.
 */
package app.sellaro;

import app.mitera.SellaRoAvailableOption;
import app.mitera.SellaRoBidCountOption;
import app.mitera.SellaRoSynoRoOption;
import app.mitera.SellaRoMutedOption;
import app.mitera.SellaRoStatusOption;
import app.deals2.DealStatus;
import app.selection.SelectableElement;
import app.selection.SingleItemElement;

import kotlin.Pair;
import kotlin.Triple;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FilterCombiner extends Lambda implements Function3 {

  public static final FilterCombiner INSTANCE = new FilterCombiner();

  FilterCombiner() {
    super(3);
  }

  /**
   * Options are added in a fixed order: format, bids, availability, muted, status. ResultObserver
   * compares whole lists with equals, so the same choices must always give the same order.
   */
  public final List combine(Triple combinedPair, SingleItemElement mutedElement, List list) {
    Intrinsics.checkNotNullParameter(combinedPair, "combinedPair");

    ArrayList filterOptions = new ArrayList();

    // Only selected elements count; each wraps a SingleItemElement whose model is the format type,
    // and a null model fails the not-null check.
    Iterable<SelectableElement> iterable = (Iterable) combinedPair.getFirst();
    ArrayList arrayList = new ArrayList();
    for (SelectableElement selectableElement : iterable) {
      if (selectableElement.isSelected()) {
        arrayList.add(selectableElement);
      }
    }
    // The list is presized to the number of selected elements; the fallback of 10 applies only
    // when the source is not a Collection.
    ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
    Iterator it = arrayList.iterator();
    while (it.hasNext()) {
      Object formatType =
          ((SingleItemElement) ((SelectableElement) it.next()).getModel()).getModel();
      Intrinsics.checkNotNull(formatType);
      arrayList2.add((SellaRoSynoRoOption.SynoRoType) formatType);
    }
    // This option is added even when nothing is selected, and it then carries an empty list.
    filterOptions.add(new SellaRoSynoRoOption(arrayList2));

    Pair bidRange = (Pair) combinedPair.getSecond();
    if (bidRange != null) {
      Intrinsics.checkNotNull(bidRange);
      Integer minBids = (Integer) bidRange.getFirst();
      Integer maxBids = (Integer) bidRange.getSecond();
      // A range with neither bound, such as (null, null), means no bid filter; (5, null) still
      // gives an option with only a minimum.
      if (minBids == null && maxBids == null) {
        bidRange = null;
      }
      if (bidRange != null) {
        Integer num3 = (Integer) bidRange.getFirst();
        Integer num4 = (Integer) bidRange.getSecond();
        filterOptions.add(
            new SellaRoBidCountOption(num3, num4));
      }
    }

    SellaRoAvailableOption.AvailabilityType availabilityType =
        (SellaRoAvailableOption.AvailabilityType)
            ((SingleItemElement) combinedPair.getThird()).getModel();
    // A null model on the availability element means no availability filter, and the same holds
    // for the muted element below.
    if (availabilityType != null) {
      filterOptions.add(
          new SellaRoAvailableOption(availabilityType));
    }

    SellaRoMutedOption.MutedType mutedType =
        (SellaRoMutedOption.MutedType)
            mutedElement.getModel();
    if (mutedType != null) {
      filterOptions.add(new SellaRoMutedOption(mutedType));
    }

    // invoke has already rejected a null list, so this check fails only on a direct call with
    // null.
    Intrinsics.checkNotNull(list);
    Iterable<SelectableElement> iterable3 = list;
    ArrayList arrayList4 = new ArrayList();
    for (SelectableElement selectableElement : iterable3) {
      if (selectableElement.isSelected()) {
        arrayList4.add(selectableElement);
      }
    }
    ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList4, 10));
    Iterator it2 = arrayList4.iterator();
    while (it2.hasNext()) {
      Object status =
          ((SingleItemElement) ((SelectableElement) it2.next()).getModel()).getModel();
      Intrinsics.checkNotNull(status);
      arrayList5.add((DealStatus) status);
    }

    filterOptions.add(new SellaRoStatusOption(arrayList5));
    return filterOptions;
  }

  @Override
  public Object invoke(Object obj, Object obj2, Object obj3) {
    // Runs only once every page has given its value; until then there is no result.
    Triple pages = (Triple) obj;
    // A null return is dropped by ResultObserver, so the sheet reports nothing while any of these
    // inputs is still missing.
    if (pages.getFirst() == null || pages.getSecond() == null || pages.getThird() == null || obj2 == null || obj3 == null) {
      return null;
    }
    return combine((Triple) obj, (SingleItemElement) obj2, (List) obj3);
  }
}
