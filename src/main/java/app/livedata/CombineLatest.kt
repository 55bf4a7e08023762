package app.livedata

import androidx.lifecycle.LiveData

/**
 * [combine] applied to the latest values of the three sources once each of them has emitted, then
 * each time any one of them changes (the extension [combineLatest]): a screen that starts
 * observing sources that all hold a value gets one combined value, not one per source.
 */
fun <A, B, C, R> combineLatest(
    first: LiveData<A>,
    second: LiveData<B>,
    third: LiveData<C>,
    combine: (A?, B?, C?) -> R
): LiveData<R> = first.combineLatest(second, third) { a, b, c -> combine(a, b, c) }
