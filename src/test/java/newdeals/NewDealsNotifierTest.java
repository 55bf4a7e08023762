/*
 * Sends one found-deals item through an event channel and checks that it ends as a posted
 * notification. The channel's listener side sends a DealOfferItem, NewDealsNotifier receives it on
 * the service-receiver side, and it hands a SubscriptionBundle to NotificationHelper. The helper
 * builds the notification with the creator registered for that type. Because posting happens off
 * the test thread, the test polls the shadow notification manager before asserting. The expected
 * title shows both the subscription name and the wake-me-up flag from the settings repository that
 * SubscriptionItemBuilder is given.
 */
package newdeals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import analytics.Analytics;
import app.deals2.DealOfferItem;
import app.deals2.DealSubscription;
import app.events.EventBusCommunication;
import app.log.AndroidLogger;
import app.offers.SubscriptionItemBuilder;
import events.AnalyticsEvent;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import model.DealContext;
import notification2.SubscriptionBundle;
import notifications.NotificationHelper;
import notifier.NotificationCreator;
import notifier.NotificationResult;
import settings.SettingsRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewDealsNotifierTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the system notification manager lets the test look up posted notifications by
     * id.
     */
    private final ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void newDealsSentByTheFetchingSideBecomeOneNotificationPerSubscription() throws InterruptedException {
        EventBusCommunication channel = new EventBusCommunication(EventBus.builder().build(), new AndroidLogger());
        NotificationHelper helper = new NotificationHelper(context, new AndroidLogger());
        // The creator is registered for SubscriptionBundle, so only bundles are routed to it. Its
        // title appends " wake" when the bundle's behaviour reports wake-me-up.
        helper.addNotificationCreator(new NotificationCreator(context, SubscriptionBundle.class) {
            @Override
            public NotificationResult[] create(Object args) {
                SubscriptionBundle bundle = (SubscriptionBundle) args;
                Notification notification = new Notification.Builder(context, "channel_new_deals")
                        .setContentTitle(bundle.getSubscription().getName() + (bundle.getNotificationBehaviour().isWakeMeUpEnabled() ? " wake" : ""))
                        .build();
                // The notification id is the subscription id cast to int, so subscription 7 is
                // posted as notification 7, which is the id the polling loop looks for.
                return new NotificationResult[]{new NotificationResult((int) bundle.getSubscription().getId(), notification)};
            }
        });
        // The notifier is started before the listener sends. It uses the receiver side of the same
        // channel, gets analytics that drop everything, and reads settings through
        // WakeMeUpSettings.
        new NewDealsNotifier(channel.createServiceReceiver(), helper, new NoAnalytics(), new SubscriptionItemBuilder(new WakeMeUpSettings(), () -> null)).start();

        DealSubscription subscription = new DealSubscription.Builder().setId(7L).setName("lego").build();
        // The item has an empty offer list, yet the test still expects a notification for the
        // subscription.
        channel.createListener().sendNotifications(Collections.singletonList(new DealOfferItem(subscription, Collections.emptyList())));
        // The notifications are built on an io thread.
        for (int i = 0; i < 100 && notifications.getNotification(7) == null; i++) {
            // The loop gives up after 100 rounds of 50 ms, about five seconds. If nothing is
            // posted by then, the assertNotNull below fails.
            Thread.sleep(50);
        }

        assertNotNull(notifications.getNotification(7));
        // "lego" comes from the subscription name, and " wake" comes from observeSettings
        // returning a context built with wakeMeUp(true).
        assertEquals("lego wake", notifications.getNotification(7).extras.getString(Notification.EXTRA_TITLE));
    }

    /**
     * Only observeSettings returns a context for the given id. getSettings is empty, deleting
     * completes, and saving echoes its input.
     */
    private static final class WakeMeUpSettings implements SettingsRepository {
        @Override public Maybe<DealContext> getSettings(long id) { return Maybe.empty(); }
        @Override public Completable deleteSettings(long id) { return Completable.complete(); }
        @Override public Maybe<DealContext> saveSettings(DealContext settings) { return Maybe.just(settings); }
        @Override public Single<DealContext> observeSettings(long id) {
            return Single.just(DealContext.Builder.builder().setSubscriptionId(id).wakeMeUp(true).build());
        }
    }

    /**
     * Analytics that discards every event and user id.
     */
    private static final class NoAnalytics implements Analytics {
        @Override public void logEvent(AnalyticsEvent event) { }
        @Override public void setUserId(String userId) { }
    }
}
