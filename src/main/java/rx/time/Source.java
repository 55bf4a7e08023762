/*
 * Anything exposing a Flowable for mapSourceToSeconds to convert.
 */
package rx.time;

import io.reactivex.rxjava3.core.Flowable;

public interface Source {
    Flowable getSource();
}
