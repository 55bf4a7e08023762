package app.events;

import fetch.FetchedItems;
import fetch.ItemCollection;
import fetch.StateHolder;
import fy.m_2;

/**
 * Plain forwarding with no lifecycle check. Unlike the lifecycle receiver, this one never re-sends
 * notifications. The constructor is package-private, so only app.events creates it.
 */
public final class LifecycleEventReceiver extends BaseEventReceiver {
   LifecycleEventReceiver(fy.c_2 eventBus) {
      super(eventBus);
   }

   @m_2
   public final void onNewDealsEvent(FetchedItems fetchedItems) {
      rw.m_2.h(fetchedItems, "event");
      handleDeals(fetchedItems);
   }

   @m_2
   public final void onNewNotificationsEvent(ItemCollection itemCollection) {
      rw.m_2.h(itemCollection, "event");
      handleNotifications(itemCollection);
   }

   @m_2
   public final void onNewServiceStatusEvent(StateHolder stateHolder) {
      rw.m_2.h(stateHolder, "event");
      handleServiceStatus(stateHolder);
   }
}
