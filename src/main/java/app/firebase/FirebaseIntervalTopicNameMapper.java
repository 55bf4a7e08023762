/*
 * Maps a wake delay in milliseconds to one of twelve fixed topic names, interval_30 through
 * interval_28800, keyed by interval length in seconds. topicNameFor clamps the delay to the
 * shortest and longest intervals and otherwise picks the longest interval not above it. topicNames
 * lists every name so callers can subscribe or unsubscribe them as one set.
 */
package app.firebase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class FirebaseIntervalTopicNameMapper {

  /** Interval length in seconds mapped to its topic name. */
  private final LinkedHashMap intervals;

  /**
   * Names come back in the linked map's insertion order, which is ascending by seconds:
   * interval_30 first, interval_28800 last.
   */
  public final List topicNames() {
    Map topicNameLookup = intervals;
    ArrayList destination = new ArrayList(topicNameLookup.size());

    for (Object item : topicNameLookup.entrySet()) {
      Map.Entry it = (Map.Entry) item;
      destination.add((String) it.getValue());
    }

    return destination;
  }

  public final String topicNameFor(long elroNor) {
    // toSeconds truncates, so 59999 ms becomes 59 s.
    long interval = TimeUnit.MILLISECONDS.toSeconds(elroNor);

    Set entries = intervals.entrySet();
    // sorted from the longest interval to the shortest
    List sortedEntries = CollectionsKt.sortedWith((Iterable) entries, new IntervalKeyComparator());
    Map.Entry shortestInterval = this.lastEntry(sortedEntries);
    Map.Entry longestInterval = this.firstEntry(sortedEntries);

    // A delay of 30 s or less, including zero or negative values, maps to interval_30, and 28800 s
    // or more maps to interval_28800.
    if (interval <= ((Number) shortestInterval.getKey()).longValue()) {
      return (String) shortestInterval.getValue();
    } else if (interval >= ((Number) longestInterval.getKey()).longValue()) {
      return (String) longestInterval.getValue();
    } else {
      // Walking keys in descending order, the loop stops at the first key that divides into the
      // seconds at least once. For 100000 ms, 100 s gives 0 for every key from 28800 down to 120
      // and 1 for 60, so interval_60 is returned.
      Iterator iterator = sortedEntries.iterator();

      Map.Entry it;
      Object key;
      // the longest interval that still fits into the delay
      do {
        if (!iterator.hasNext()) {
          throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        it = (Map.Entry) iterator.next();
        key = it.getKey();
      } while (interval / ((Number) key).longValue() <= 0L);

      return (String) it.getValue();
    }
  }

  private final Map.Entry firstEntry(List list) {
    return (Map.Entry) CollectionsKt.first(list);
  }

  private final Map.Entry lastEntry(List list) {
    return (Map.Entry) CollectionsKt.last(list);
  }

  private final Pair intervalEntry(long seconds) {
    return TuplesKt.to(seconds, "interval_" + seconds);
  }

  public FirebaseIntervalTopicNameMapper() {
    this.intervals = MapsKt.linkedMapOf(intervalEntry(30L), intervalEntry(60L), intervalEntry(120L), intervalEntry(180L), intervalEntry(300L), intervalEntry(600L), intervalEntry(900L), intervalEntry(1800L), intervalEntry(3600L), intervalEntry(7200L), intervalEntry(14400L), intervalEntry(28800L));
  }
}
