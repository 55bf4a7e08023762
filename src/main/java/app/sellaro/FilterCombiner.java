package app.sellaro;

import app.mitera.SellaRoAvailableOption;
import app.mitera.SellaRoBidCountOption;
import app.mitera.SellaRoSynoRoOption;
import app.mitera.SellaRoMutedOption;
import app.mitera.SellaRoStatusOption;
import app.deals2.DealStatus;
import app.selection.SelectableElement;
import app.selection.SingleItemElement;

import ew.o_2;
import ew.t_2;

import fw.p_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qw.q_2;

import rw.m_2;
import rw.n_2;

/**
 * Builds the option list from the packed triple, the muted selection and the status selections.
 */
final class FilterCombiner extends n_2 implements q_2 {

  public static final FilterCombiner INSTANCE = new FilterCombiner();

  FilterCombiner() {
    super(3);
  }

  /**
   * Output order is buying format, bid count, availability, muted, status. Buying format and
   * status are always present, with an empty list when nothing is selected.
   */
  public final List combine(t_2 combinedPair, SingleItemElement mutedElement, List list) {
    m_2.h(combinedPair, "combinedPair");

    ArrayList filterOptions = new ArrayList();

    // Only selected elements count. Each element's model is a SingleItemElement whose own model is
    // the buying format type.
    Iterable<SelectableElement> iterable = (Iterable) combinedPair.a();
    ArrayList arrayList = new ArrayList();
    for (SelectableElement selectableElement : iterable) {
      if (selectableElement.isSelected()) {
        arrayList.add(selectableElement);
      }
    }
    ArrayList arrayList2 = new ArrayList(p_2.u(arrayList, 10));
    Iterator it = arrayList.iterator();
    while (it.hasNext()) {
      Object formatType =
          ((SingleItemElement) ((SelectableElement) it.next()).getModel()).getModel();
      m_2.e(formatType);
      arrayList2.add((SellaRoSynoRoOption.SynoRoType) formatType);
    }
    filterOptions.add(new SellaRoSynoRoOption(arrayList2));

    o_2 bidRange = (o_2) combinedPair.b();
    if (bidRange != null) {
      m_2.e(bidRange);
      Integer minBids = (Integer) bidRange.a();
      Integer maxBids = (Integer) bidRange.b();
      // A range with neither bound is dropped. A single bound is kept, so (5, null) gives a
      // minimum of 5 with no maximum.
      if (minBids == null && maxBids == null) {
        bidRange = null;
      }
      if (bidRange != null) {
        Integer num3 = (Integer) bidRange.a();
        Integer num4 = (Integer) bidRange.b();
        filterOptions.add(
            new SellaRoBidCountOption(num3, num4));
      }
    }

    SellaRoAvailableOption.AvailabilityType availabilityType =
        (SellaRoAvailableOption.AvailabilityType)
            ((SingleItemElement) combinedPair.c()).getModel();
    // A null availability or muted type adds no option at all.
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

    m_2.e(list);
    Iterable<SelectableElement> iterable3 = list;
    ArrayList arrayList4 = new ArrayList();
    // Status elements are unwrapped the same way as buying format ones, into DealStatus values.
    for (SelectableElement selectableElement : iterable3) {
      if (selectableElement.isSelected()) {
        arrayList4.add(selectableElement);
      }
    }
    ArrayList arrayList5 = new ArrayList(p_2.u(arrayList4, 10));
    Iterator it2 = arrayList4.iterator();
    while (it2.hasNext()) {
      Object status =
          ((SingleItemElement) ((SelectableElement) it2.next()).getModel()).getModel();
      m_2.e(status);
      arrayList5.add((DealStatus) status);
    }

    filterOptions.add(new SellaRoStatusOption(arrayList5));
    return filterOptions;
  }

  @Override
  public Object d(Object obj, Object obj2, Object obj3) {
    return combine((t_2) obj, (SingleItemElement) obj2, (List) obj3);
  }
}
