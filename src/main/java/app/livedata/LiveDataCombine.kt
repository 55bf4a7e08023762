package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.extensions.LiveDataExtensionsKt

/**
 * Combines the latest values of this and [other] on every change of either (a source that has
 * not emitted yet gives null).
 */
@Suppress("UNCHECKED_CAST")
fun <A, B, R> LiveData<A>.combineLatest2(other: LiveData<B>, transform: (A?, B?) -> R): LiveData<R> =
    LiveDataExtensionsKt.combineLatest2(this, other) { a, b -> transform(a as A?, b as B?) } as LiveData<R>

/**
 * Combines the latest values of this, [other] and [other2] on every change of any of them, once
 * each of them has emitted (a source's first value may come after the others', as a mapped
 * source's does).
 */
@Suppress("UNCHECKED_CAST")
fun <A, B, C, R> LiveData<A>.combineLatest(other: LiveData<B>, other2: LiveData<C>, transform: (A?, B?, C) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    val latest = arrayOfNulls<Any?>(3)
    val emitted = BooleanArray(3)
    listOf(this, other, other2).forEachIndexed { i, source ->
        result.addSource(source) {
            latest[i] = it
            emitted[i] = true
            if (emitted.all { e -> e }) result.value = transform(latest[0] as A?, latest[1] as B?, latest[2] as C)
        }
    }
    return result
}

/**
 * This LiveData's values behind a LiveData of its own, so callers can't reach the source.
 */
fun <T> LiveData<T>.toWrappedLiveData(): LiveData<T> =
    MediatorLiveData<T>().apply { addSource(this@toWrappedLiveData) { value = it } }
