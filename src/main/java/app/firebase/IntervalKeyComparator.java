/*
 * Orders map entries by their Long key, largest first, because b's key is compared against a's.
 */
package app.firebase;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class IntervalKeyComparator implements Comparator {
  @Override
  public final int compare(Object a, Object b) {
    return ComparisonsKt.compareValues((Long)((Map.Entry)b).getKey(), (Long)((Map.Entry)a).getKey());
  }
}
