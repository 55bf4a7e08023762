/*
 * A service-side receiver that subscribes at default priority with no lifecycle gate. Each of the
 * three event types is checked for null and passed straight to the matching BaseEventReceiver
 * handler. Notification events that a higher-priority CancellableReceiver has cancelled never
 * reach it.
 */
package app.events;

import fetch.FetchedItems;
import fetch.ItemCollection;
import fetch.StateHolder;
import org.greenrobot.eventbus.Subscribe;

public final class LifecycleEventReceiver extends BaseEventReceiver {
   LifecycleEventReceiver(org.greenrobot.eventbus.EventBus eventBus) {
      super(eventBus);
   }

   @Subscribe
   public final void onNewDealsEvent(FetchedItems fetchedItems) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fetchedItems, "event");
      handleDeals(fetchedItems);
   }

   @Subscribe
   public final void onNewNotificationsEvent(ItemCollection itemCollection) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemCollection, "event");
      handleNotifications(itemCollection);
   }

   @Subscribe
   public final void onNewServiceStatusEvent(StateHolder stateHolder) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stateHolder, "event");
      handleServiceStatus(stateHolder);
   }
}
