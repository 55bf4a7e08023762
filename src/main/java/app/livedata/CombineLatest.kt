package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * [combine] applied to the current values of the three sources each time any one of them changes;
 * a source that has no value yet gives null.
 */
fun <A, B, C, R> combineLatest(
    first: LiveData<A>,
    second: LiveData<B>,
    third: LiveData<C>,
    combine: (A?, B?, C?) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()
    val update = { _: Any? -> result.value = combine(first.value, second.value, third.value) }
    result.addSource(first, update)
    result.addSource(second, update)
    result.addSource(third, update)
    return result
}
