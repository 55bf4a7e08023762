package app.sellaro;

import app.selection.SingleItemElement;

import ew.o_2;
import ew.t_2;

import java.util.List;

import qw.q_2;

import rw.n_2;

/**
 * Packs the first three filter sources into one value for the second combine step.
 */
final class PairFactory extends n_2 implements q_2 {

  public static final PairFactory INSTANCE = new PairFactory();

  PairFactory() {
    super(3);
  }

  public final t_2 create(List list, o_2 bidRange, SingleItemElement availableElement) {
    // The order list, bidRange, availableElement must match how FilterCombiner reads the triple
    // back.
    return new t_2(list, bidRange, availableElement);
  }

  @Override
  public Object d(Object obj, Object obj2, Object obj3) {
    return create((List) obj, (o_2) obj2, (SingleItemElement) obj3);
  }
}
