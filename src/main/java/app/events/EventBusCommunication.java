package app.events;

import java.util.List;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import app.communication.CommunicationSender;
import app.communication.EventReceiver;
import app.communication.EventReceiverFactory;
import listeners.ListFilterListener;
import app.log.Logger;
import fetch.FetchedItems;
import fetch.ItemCollection;
import fetch.StateHolder;
import fy.c_2;
import rw.m_2;

/**
 * There are two receiver kinds. The lifecycle receiver forwards notifications to eventBus.b only
 * while its owner is active enough. The service receiver has no lifecycle gate.
 */
public final class EventBusCommunication implements EventReceiverFactory {
   private final c_2 eventBus;
   private final Logger logger;

   public EventBusCommunication(c_2 eventBus, Logger logger) {
      m_2.h(eventBus, "eventBus");
      m_2.h(logger, "logger");
      this.eventBus = eventBus;
      this.logger = logger;
   }

   /**
    * Static accessor used by the anonymous receiver to reach the logger.
    */
   private static Logger getLogger(EventBusCommunication eventBusCommunication) {
      return eventBusCommunication.logger;
   }

   @Override
   public CommunicationSender createListener() {
      return new EventPublisher(eventBus);
   }

   @Override
   public EventReceiver createLifecycleReceiver(LifecycleOwner lifecycleOwner, Lifecycle.State minLifecycleState) {
      m_2.h(lifecycleOwner, "lifecycleOwner");
      m_2.h(minLifecycleState, "minLifecycleState");
      return new BaseEventReceiver(eventBus) {
         private boolean isAtLeastMinState() {
             return lifecycleOwner.getLifecycle().b().isAtLeast(minLifecycleState);
         }

         // The lifecycle check comes first, so the cast and accepts run only when the owner has
         // reached minLifecycleState.
         private boolean shouldNotify(List<?> list) {
            return isAtLeastMinState() && ((ListFilterListener)retryLimit).accepts(list);
         }

         @fy.m_2(priority = 1)
         public final void onNewDealsEvent(FetchedItems fetchedItems) {
            m_2.h(fetchedItems, "event");
            handleDeals(fetchedItems);
         }

         @fy.m_2(priority = 1)
         public final void onNewNotificationsEvent(ItemCollection itemCollection) {
            m_2.h(itemCollection, "event");
            handleNotifications(itemCollection);
            List<?> notificationList = itemCollection.getModels();
            m_2.g(notificationList, "getModels(...)");
            // The base handler has already run at this point. Forwarding happens only when the
            // lifecycle gate and the list filter both pass.
            if (shouldNotify(notificationList)) {
               Logger logger = EventBusCommunication.getLogger(EventBusCommunication.this);
               // The model count is read again inside the lambda, when the deferred log runs, not
               // at this point.
               logger.logDeferred(new Exception("EventBusCommunicationReceiver"), () -> {
                  getLogger(EventBusCommunication.this).log("CancellableReceiver - new notification models size: " + itemCollection.getModels().size());
                  return ew.y_2.a;
               });
               eventBus.b(itemCollection);
            }
         }

         @fy.m_2(priority = 1)
         public final void onNewServiceStatusEvent(StateHolder stateHolder) {
            m_2.h(stateHolder, "event");
            handleServiceStatus(stateHolder);
         }
      };
   }

   @Override
   public EventReceiver createServiceReceiver() {
      return new LifecycleEventReceiver(eventBus);
   }
}
