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
 * Combines the latest values of this, [other] and [other2] on every change of any of them.
 */
@Suppress("UNCHECKED_CAST")
fun <A, B, C, R> LiveData<A>.combineLatest(other: LiveData<B>, other2: LiveData<C>, transform: (A?, B?, C) -> R): LiveData<R> =
    LiveDataExtensionsKt.combineLatest3(this, other, other2) { a, b, c -> transform(a as A?, b as B?, c as C) } as LiveData<R>

/**
 * This LiveData's values behind a LiveData of its own, so callers can't reach the source.
 */
fun <T> LiveData<T>.toWrappedLiveData(): LiveData<T> =
    MediatorLiveData<T>().apply { addSource(this@toWrappedLiveData) { value = it } }
