package newdeals;

import java.util.List;

import analytics.Analytics;
import app.log.GlobalLogger;
import app.offers.SubscriptionItemBuilder;
import events.AnalyticsEvent;
import events.EventReceiver;
import feed.NotificationFeed;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import listeners.ResultCallbacks;
import notification2.PluginExtraValue;
import notification2.SubscriptionBundle;
import notifications.NotificationHelper;

/**
 * Turns the fetching service's events into notifications: new deals become one notification per
 * subscription, and each finished fetch is offered to the helper as a PluginExtraValue (only a
 * debug build has a creator for it).
 */
public final class NewDealsNotifier {

    private final EventReceiver receiver;
    private final NotificationHelper notificationHelper;
    private final Analytics analytics;
    private final SubscriptionItemBuilder bundleBuilder;

    public NewDealsNotifier(EventReceiver receiver, NotificationHelper notificationHelper, Analytics analytics, SubscriptionItemBuilder bundleBuilder) {
        this.receiver = receiver;
        this.notificationHelper = notificationHelper;
        this.analytics = analytics;
        this.bundleBuilder = bundleBuilder;
    }

    /**
     * Listens from now on; nothing stops it, as it lives as long as the app.
     */
    public void start() {
        receiver.setListener(new Listener());
        receiver.register();
    }

    private void notifyNewDeals(List dealOfferItems) {
        if (dealOfferItems.isEmpty()) {
            return;
        }
        analytics.logEvent(new AnalyticsEvent("NewDealsNotification").addParam("Count", String.valueOf(dealOfferItems.size())));
        // Built off the event's thread: the paid creator blocks on loading the deal's image, which
        // Glide refuses on the main thread (the test notifications are sent from there).
        Flowable<SubscriptionBundle> bundles = bundleBuilder.buildSortedItems(dealOfferItems).subscribeOn(Schedulers.io());
        bundles.subscribe(notificationHelper::showNotification, error -> GlobalLogger.logException(new RuntimeException(error)));
    }

    private final class Listener implements ResultCallbacks {

        /**
         * The new and changed deals to notify about.
         */
        @Override
        public void onItemsRemoved(List dealOfferItems) {
            notifyNewDeals(dealOfferItems);
        }

        /**
         * A fetch has finished.
         */
        @Override
        public void onFilterChanged(NotificationFeed feed) {
            notificationHelper.showNotification(new PluginExtraValue(System.currentTimeMillis(), feed));
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onItemsLoaded(List loadedItems) {
        }

        @Override
        public void onCleared() {
        }
    }
}
