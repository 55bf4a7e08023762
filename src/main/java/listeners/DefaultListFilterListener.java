/*
 * Accepts every result list and ignores loads, filter changes, removals and finish. Only onCleared
 * from ResultCallbacks is left for subclasses to implement.
 */
package listeners;

import java.util.List;

import feed.NotificationFeed;

public abstract class DefaultListFilterListener implements ListFilterListener {

    @Override
    public boolean accept(List result) {
        return true;
    }

    @Override
    public void onItemsLoaded(List result) {
    }

    @Override
    public void onFilterChanged(NotificationFeed newFilter) {
    }

    @Override
    public void onItemsRemoved(List removedItems) {
    }

    @Override
    public void onFinished() {
    }
}
