/*
 * Iteration over a channel: hasNext suspends through its continuation, and next returns the
 * current element.
 */
package app.rx;

import kotlin.coroutines.Continuation;

public interface ChannelIterator {
    Object hasNext(Continuation continuation);

    Object next();
}
