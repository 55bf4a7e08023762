/*
 * Declares a source that exposes a reactive stream of boolean values.
 */
package app.result;

import io.reactivex.rxjava3.core.Flowable;

public interface DataSource {

    Flowable<Boolean> getData();

}
