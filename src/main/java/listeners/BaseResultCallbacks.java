/*
 * Leaves onItemsLoaded and onFilterChanged to subclasses and makes the other three ResultCallbacks
 * methods do nothing.
 */
package listeners;

import java.util.List;

public abstract class BaseResultCallbacks implements ResultCallbacks {

    @Override
    public void onCleared() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onItemsRemoved(List removedItems) {
    }
}
