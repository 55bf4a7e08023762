package app.communication;

import java.util.List;

import feed.NotificationFeed;

/**
 * The fetching side of the app's event channel: what it sends, the receivers get.
 */
public interface CommunicationSender {

    void sendDeals(List deals);

    void sendFetched(NotificationFeed feed);

    void sendNotifications(List notifications);

    void sendStarted();

    void sendStopped();
}
