package app.events;

import java.util.List;

import app.communication.CommunicationSender;
import feed.NotificationFeed;
import fetch.FetchedItems;
import fetch.ItemCollection;
import fetch.StateHolder;
import org.greenrobot.eventbus.EventBus;

/**
 * Every send wraps its payload in an event object and posts it through eventBus.post. Fetched,
 * started and stopped all travel as StateHolder, so receivers must branch on getState().
 */
public class EventPublisher implements CommunicationSender {

   private final EventBus eventBus;

   public EventPublisher(final EventBus eventBus) {
      this.eventBus = eventBus;
   }

   @Override
   public void sendDeals(List aList) {
       eventBus.post(new FetchedItems(aList));
   }

   @Override
   public void sendFetched(final NotificationFeed serviceStatus) {
      eventBus.post(new StateHolder(serviceStatus));
   }

   @Override
   public void sendNotifications(List notification) {
       eventBus.post(new ItemCollection(notification));
   }

   @Override
   public void sendStarted() {
      eventBus.post(new StateHolder(StateHolder.ServiceState.STARTED));
   }

   @Override
   public void sendStopped() {
      eventBus.post(new StateHolder(StateHolder.ServiceState.STOPPED));
   }
}
