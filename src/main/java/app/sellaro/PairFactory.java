/*
 * Packs the format selection, the bid range and the availability element into one Triple, so the
 * three can feed a single input of the outer combineLatest3; FilterCombiner reads them in the same
 * order.
 */
package app.sellaro;

import app.selection.SingleItemElement;

import kotlin.Pair;
import kotlin.Triple;

import java.util.List;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

final class PairFactory extends Lambda implements Function3 {

  public static final PairFactory INSTANCE = new PairFactory();

  PairFactory() {
    super(3);
  }

  public final Triple create(List list, Pair bidRange, SingleItemElement availableElement) {
    return new Triple(list, bidRange, availableElement);
  }

  @Override
  public Object invoke(Object obj, Object obj2, Object obj3) {
    return create((List) obj, (Pair) obj2, (SingleItemElement) obj3);
  }
}
