/*
 * Three of the methods hand their arguments straight to androidx Transformations. skip builds its
 * own MediatorLiveData, which counts the source's values and forwards only those after the count.
 */
package app.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import kotlin.jvm.functions.Function1;

/**
 * LiveData operators of the view models: androidx's map, distinctUntilChanged and switchMap, and
 * skip.
 */
public final class LiveDataOperators {

    private LiveDataOperators() {
    }

    public static <X, Y> LiveData<Y> map(LiveData<X> source, Function1<X, Y> transform) {
        return Transformations.map(source, transform);
    }

    public static <X> LiveData<X> distinctUntilChanged(LiveData<X> source) {
        return Transformations.distinctUntilChanged(source);
    }

    public static <X, Y> LiveData<Y> switchMap(LiveData<X> source, Function1<X, LiveData<Y>> transform) {
        return Transformations.switchMap(source, transform);
    }

    /** The source's values after its first count ones. */
    public static <X> LiveData<X> skip(LiveData<X> source, int count) {
        MediatorLiveData<X> result = new MediatorLiveData<>();
        // The lambda can't reassign a local, so the counter lives in a one-slot array kept for
        // this result's lifetime. With count 2 and values a, b, c, the values a and b only raise
        // the counter and c is set. A count of 0 or less passes every value.
        int[] seen = {0};
        result.addSource(source, value -> {
            if (seen[0] < count) {
                seen[0]++;
            } else {
                result.setValue(value);
            }
        });
        return result;
    }
}
