/*
 * Shared base for the event bus receivers. register and unregister pair the superclass bookkeeping
 * with EventBus subscription. The handle methods pass loaded deals, removed notifications and
 * service state changes to the inherited retryLimit.
 */
package app.events;

import events.EventReceiver;
import fetch.FetchedItems;
import fetch.ItemCollection;
import fetch.StateHolder;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseEventReceiver extends EventReceiver {

   protected final EventBus eventBus;

   public BaseEventReceiver(final EventBus eventBus) {
      this.eventBus = eventBus;
   }

   @Override
   public void register() {
      super.register();
      eventBus.register(this);
   }

   @Override
   public void unregister() {
      super.unregister();
      eventBus.unregister(this);
   }

   protected void handleDeals(final FetchedItems deals) {
      retryLimit.onItemsLoaded(deals.getItems());
   }

   protected void handleNotifications(final ItemCollection notifications) {
      retryLimit.onItemsRemoved(notifications.getItems());
   }

   protected void handleServiceStatus(final StateHolder serviceStatus) {
      // A state outside these three cases causes no call at all. A null state throws from the
      // switch.
      switch (serviceStatus.getState()) {
         case STARTED:
            retryLimit.onFinished();
            break;
         case STOPPED:
            retryLimit.onCleared();
            break;
         case FETCHED:
            retryLimit.onFilterChanged(serviceStatus.getData());
            break;
      }
   }
}
