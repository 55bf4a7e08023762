/*
 * Declares a source of a filter option together with an active flag.
 */
package app.flags;

import app.deals2.FilterOption;

public interface StateProvider {

    FilterOption getState();

    boolean isActive();

}
