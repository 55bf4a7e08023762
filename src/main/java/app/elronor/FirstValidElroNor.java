/*
 * Combines two or more delay sources and, whenever any of them changes, emits the first delay in
 * constructor order whose value equals one of the FetchInterval lengths in milliseconds. getSource
 * subscribes to every source through combineLatest, so nothing is emitted until each source has
 * produced at least one value. Values that are not Long are skipped. If no delay matches, the
 * mapper throws NoSuchElementException, which ends the stream with an error.
 */
package app.elronor;

import io.reactivex.rxjava3.functions.Function;

import model.FetchInterval;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

import rx.time.Source;

import io.reactivex.rxjava3.core.Flowable;

public final class FirstValidElroNor implements Source {

    private final Source[] orderedWakeDelays;

    /**
     * The array is kept as passed, and its order sets priority; zero or one source throws
     * IllegalStateException.
     */
    public FirstValidElroNor(Source... orderedWakeDelaysSources) {
        Intrinsics.checkNotNullParameter(orderedWakeDelaysSources, "orderedWakeDelaysSources");
        this.orderedWakeDelays = orderedWakeDelaysSources;
        if (orderedWakeDelaysSources.length <= 1) {
            throw new IllegalStateException("Must have at least two WakeDelays".toString());
        }
    }

    public static final boolean isValidDelay(FirstValidElroNor elroNor, long delay) {
        return elroNor.matchesFetchInterval(delay);
    }

    /**
     * A delay (in milliseconds) counts as valid only when it is one of the fetch intervals.
     */
    private final boolean matchesFetchInterval(long delay) {
        // Each interval is converted to milliseconds before comparing, so a delay given in seconds
        // would not match.
        for (FetchInterval interval : FetchInterval.values()) {
            if (java.util.concurrent.TimeUnit.SECONDS.toMillis(interval.getSeconds()) == delay) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Flowable getSource() {
        Source[] sourceArr = this.orderedWakeDelays;
        Collection collection = new ArrayList<>(sourceArr.length);
        for (Source source : sourceArr) {
            collection.add(source.getSource());
        }
        // For example, if the latest values are 0 and 60000 and only 60000 equals an interval,
        // 60000 is emitted; source order decides only when several values match.
        Flowable searchResult = Flowable.combineLatest(collection, new Function() {
            @Override
            public Object apply(Object latest) {
                Object[] args = (Object[]) latest;
                Intrinsics.checkNotNullParameter(args, "args");
                ArrayList list = new ArrayList<>();
                for (Object value : args) {
                    if (value instanceof Long) {
                        list.add(value);
                    }
                }
                // The first delay, in source order, that matches a known fetch interval wins
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object value = iterator.next();
                    if (isValidDelay(FirstValidElroNor.this, ((Number) value).longValue())) {
                        return (Long) value;
                    }
                }
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
        }).map(LongBoxer.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(searchResult, "map(...)");
        return searchResult;
    }
}
