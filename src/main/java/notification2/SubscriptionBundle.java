/*
 * Read-only holder grouping a subscription with its items and its notification behaviour.
 */
package notification2;

import app.deals2.DealSubscription;

import java.util.List;

public class SubscriptionBundle {

    private final DealSubscription subscription;
    private final NotificationBehaviour notificationBehaviour;
    /**
     * Stored as passed, not copied, so later changes to the caller's list show through getItems.
     */
    private final List items;



    /**
     * The argument order differs from the field order: items come second and the behaviour third.
     */
    public SubscriptionBundle(DealSubscription subscription,
                              List items,
                              NotificationBehaviour notificationBehaviour) {
        this.subscription = subscription;
        this.notificationBehaviour = notificationBehaviour;
        this.items = items;
    }




    public DealSubscription getSubscription() {
        return subscription;
    }

    public NotificationBehaviour getNotificationBehaviour() {
        return notificationBehaviour;
    }

    public List getItems() {
        return items;
    }
}
