/*
 * Declares five callbacks: finish, loaded items, clearing, a changed NotificationFeed filter and
 * removed items, all using raw List types.
 */
package listeners;

import java.util.List;

import feed.NotificationFeed;

public interface ResultCallbacks {

    void onFinished();

    void onItemsLoaded(List loadedItems);

    void onCleared();

    void onFilterChanged(NotificationFeed newFilter);

    void onItemsRemoved(List removedItems);
}
