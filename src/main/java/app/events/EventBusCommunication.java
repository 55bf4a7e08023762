/*
 * Builds the event bus parts of the communication layer around one shared EventBus: an
 * EventPublisher sender, a lifecycle-gated CancellableReceiver and a LifecycleEventReceiver for
 * the service. Both receivers pass every event to the BaseEventReceiver handlers. The lifecycle
 * receiver subscribes at priority 1, so EventBus runs it before the default-priority service
 * receiver for the same event, and that order is what lets its cancellation take effect.
 */
package app.events;

import java.util.List;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import app.communication.CommunicationSender;
import events.EventReceiver;
import events.EventReceiverFactory;
import listeners.ListFilterListener;
import app.log.Logger;
import fetch.FetchedItems;
import fetch.ItemCollection;
import fetch.StateHolder;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;

/**
 * There are two receiver kinds. The lifecycle receiver cancels the delivery of notifications (so that the service receiver does not get them) only
 * while its owner is active enough. The service receiver has no lifecycle gate.
 */
public final class EventBusCommunication implements EventReceiverFactory {
   private final EventBus eventBus;
   private final Logger logger;

   public EventBusCommunication(EventBus eventBus, Logger logger) {
      Intrinsics.checkNotNullParameter(eventBus, "eventBus");
      Intrinsics.checkNotNullParameter(logger, "logger");
      this.eventBus = eventBus;
      this.logger = logger;
   }

   /**
    * Static accessor that the inner class and its lambda use to reach logger.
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
      Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
      Intrinsics.checkNotNullParameter(minLifecycleState, "minLifecycleState");
      return new CancellableReceiver(lifecycleOwner, minLifecycleState);
   }

   /**
    * Public, as EventBus calls the subscriber methods by reflection.
    */
   public final class CancellableReceiver extends BaseEventReceiver {
         private final LifecycleOwner lifecycleOwner;
         private final Lifecycle.State minLifecycleState;

         CancellableReceiver(LifecycleOwner lifecycleOwner, Lifecycle.State minLifecycleState) {
            super(EventBusCommunication.this.eventBus);
            this.lifecycleOwner = lifecycleOwner;
            this.minLifecycleState = minLifecycleState;
         }

         private boolean isAtLeastMinState() {
             // isAtLeast compares states in lifecycle order. With a minimum of STARTED, for
             // example, the check passes only in STARTED and RESUMED.
             return lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(minLifecycleState);
         }

         private boolean shouldNotify(List<?> list) {
            // The lifecycle check runs first and short-circuits. retryLimit must be a
            // ListFilterListener, or the cast throws ClassCastException.
            return isAtLeastMinState() && ((ListFilterListener)retryLimit).accept(list);
         }

         @org.greenrobot.eventbus.Subscribe(priority = 1)
         public final void onNewDealsEvent(FetchedItems fetchedItems) {
            Intrinsics.checkNotNullParameter(fetchedItems, "event");
            handleDeals(fetchedItems);
         }

         @org.greenrobot.eventbus.Subscribe(priority = 1)
         public final void onNewNotificationsEvent(ItemCollection itemCollection) {
            Intrinsics.checkNotNullParameter(itemCollection, "event");
            // Handling happens before the gate, so this receiver always passes the removal on,
            // even when it then cancels delivery.
            handleNotifications(itemCollection);
            List<?> notificationList = itemCollection.getItems();
            Intrinsics.checkNotNullExpressionValue(notificationList, "getModels(...)");
            if (shouldNotify(notificationList)) {
               Logger logger = EventBusCommunication.getLogger(EventBusCommunication.this);
               // The Exception is created only as an argument and is never thrown. The info
               // message is built only if the logger runs the lambda.
               logger.logVerboseException(new Exception("EventBusCommunicationReceiver"), () -> {
                  getLogger(EventBusCommunication.this).logInfo("CancellableReceiver - new notification models size: " + itemCollection.getItems().size());
                  return kotlin.Unit.INSTANCE;
               });
               // EventBus allows cancellation only inside a subscriber for the event being posted,
               // on the posting thread. This Subscribe's default POSTING thread mode meets that
               // rule.
               eventBus.cancelEventDelivery(itemCollection);
            }
         }

         @org.greenrobot.eventbus.Subscribe(priority = 1)
         public final void onNewServiceStatusEvent(StateHolder stateHolder) {
            Intrinsics.checkNotNullParameter(stateHolder, "event");
            handleServiceStatus(stateHolder);
         }
   }

   @Override
   public EventReceiver createServiceReceiver() {
      return new LifecycleEventReceiver(eventBus);
   }
}
