/*
 * Interface exposing a single Maybe through b.
 */
package dv;

import io.reactivex.rxjava3.core.Maybe;

public interface c_2 {
    Maybe b();
}
