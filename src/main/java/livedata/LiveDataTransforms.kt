@file:JvmName("LiveDataTransforms")

package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged as lifecycleDistinctUntilChanged
import androidx.lifecycle.map as lifecycleMap

/** The source's values passed through [transform]. */
fun <X, Y> map(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> =
    source.lifecycleMap(transform)

/** The source's values, repeated ones left out. */
fun <X> distinctUntilChanged(source: LiveData<X>): LiveData<X> =
    source.lifecycleDistinctUntilChanged()

/**
 * [combiner] applied to the latest values of both sources, each time either one changes, from the
 * moment both have a value; until then nothing is emitted.
 */
fun <A, B, R> LiveData<A>.combine(other: LiveData<B>, combiner: (A, B) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    var first: A? = null
    var second: B? = null
    var hasFirst = false
    var hasSecond = false
    result.addSource(this) {
        first = it
        hasFirst = true
        @Suppress("UNCHECKED_CAST")
        if (hasSecond) result.value = combiner(it, second as B)
    }
    result.addSource(other) {
        second = it
        hasSecond = true
        @Suppress("UNCHECKED_CAST")
        if (hasFirst) result.value = combiner(first as A, it)
    }
    return result
}
