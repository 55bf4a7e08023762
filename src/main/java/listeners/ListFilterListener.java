/*
 * Adds to ResultCallbacks an accept method that answers true or false for a result list.
 */
package listeners;

import java.util.List;

public interface ListFilterListener extends ResultCallbacks {

    boolean accept(List result);
}
