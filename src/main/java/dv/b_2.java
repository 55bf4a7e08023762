/*
 * Interface exposing a single Flowable through c.
 */
package dv;

import io.reactivex.rxjava3.core.Flowable;

public interface b_2 {
    Flowable c();
}
