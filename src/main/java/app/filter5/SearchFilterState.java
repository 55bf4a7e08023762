/*
 * Describes a search filter by its Flowable source plus selected and available flags.
 */
package app.filter5;

import io.reactivex.rxjava3.core.Flowable;

public interface SearchFilterState {

    Flowable getFilterSource();
    boolean isSelected();
    boolean isAvailable();
}
