package app.wake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.criteria.Country;
import app.criteria2.CustomNameCriteria;
import app.criteria2.ItemNameCriteria;
import app.deals2.DealOffer;
import app.deals2.DealSubscription;
import app.deals2.FilterOption;
import app.startup2.WakeInitializer;
import app.valtedor.config.DealFetchingServiceConfig;
import com.dramevik.dealstracker.fetchingservice.DealFetchingService;
import data.tutorial.repository.TutorialRepository;
import fetching.FetchingTestModuleKt;
import search.SearchRepository;

/**
 * The background job from the started app: the start schedules the wake alarm; fired as the
 * system would, it starts DealFetchingService with the wake interval, which fetches the stored
 * subscription from the marketplace (here its search page served by a local server), stores the
 * deal and posts its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeToNotificationTest {

    private static final String PARSER_CONFIG = "{"
            + "\"queryItems\":\"li.item\",\"queryItemsEnd\":\"li.end\",\"queryImage\":\"img\",\"queryTitle\":\"h3\","
            + "\"queryLink\":\"a.link\",\"queryPrice\":\"span.price\",\"queryWasPrice\":\"span.was\","
            + "\"queryBidCount\":\"span.bids\",\"queryPurchaseOptions\":\"span.options\",\"queryBuyItNow\":\"span.bin\","
            + "\"queryPubTime\":\"span.time\",\"attributeSrc\":\"src\",\"attributeDataSrc\":\"data-src\",\"attributeHref\":\"href\","
            + "\"purchaseOptionConfig\":{\"usa\":{\"buyItNow\":\"Buy It Now\",\"classifiedAd\":\"Classified Ad\",\"bestOffer\":\"or Best Offer\"}}}";
    private static final String PAGE = "<html><body><ul>"
            + "<li class=\"item\"><a class=\"link\" href=\"https://www.ebay.com/itm/201\">x</a><img data-src=\"https://i.ebayimg.com/201.jpg\"><h3>Desk lamp</h3>"
            + "<span class=\"price\">$20.00</span><span class=\"bin\">Buy It Now</span></li>"
            + "</ul></body></html>";

    private final Application context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String baseUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        // Test-only: the site's requests go to the local server, with a page parser configuration
        // in place of the remote one.
        GlobalContext.INSTANCE.loadKoinModules(FetchingTestModuleKt.websiteTestModule(baseUrl, PARSER_CONFIG), false);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static <T> T get(Class<T> type) {
        return (T) KoinJavaComponent.get(type);
    }

    @Test
    public void theScheduledWakeFetchesTheSubscriptionStoresTheDealAndNotifiesIt() throws Exception {
        DealSubscription subscription = get(SearchRepository.class).save(DealSubscription.builder().clearId()
                .addCriteria(new CustomNameCriteria("Lamps")).addCriteria(ItemNameCriteria.newBuilder().addCriteria("lamp").build())
                .setEnabled(true).setCountry(Country.USA).build()).blockingGet();
        // Robolectric has no battery state at the start, which the wake delay's charging check
        // reads (a device always has one), and grants no exact alarms: give both and run the
        // start's wake task again.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        long scheduled = System.currentTimeMillis();
        get(WakeInitializer.class).initialize();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("no wake alarm scheduled", alarm);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(context).getNextStartedService();
        assertNotNull("the wake did not start the fetching service", started);
        assertEquals(DealFetchingService.class.getName(), started.getComponent().getClassName());
        // The service gets the fetch interval setting (default 5 min) in ms, DealExpiryChecker's
        // unit; the alarm is the push wake's fallback (AlarmJalriDexFactory), at twice the interval.
        DealFetchingServiceConfig config = started.getParcelableExtra("DealFetchingService.Config");
        long interval = config.getServiceSettings().getElroNor();
        assertEquals(TimeUnit.MINUTES.toMillis(5), interval);
        assertAlarmAt(scheduled + 2 * interval, alarm);
        long fired = System.currentTimeMillis();

        Robolectric.buildService(DealFetchingService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        List<Notification> posted = new ArrayList<>();
        for (int i = 0; i < 200 && posted.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                if (!"channel_service".equals(notification.getChannelId())) {
                    posted.add(notification);
                }
            }
        }

        List<?> stored = (List<?>) get(TutorialRepository.class).updateProgress(subscription.getId(), FilterOption.PUB_DATE, new ArrayList<>()).toList().blockingGet();
        assertEquals(1, stored.size());
        assertEquals("Desk lamp", ((DealOffer) stored.get(0)).getTitle());
        assertFalse("no deal notification", posted.isEmpty());
        // One notification per subscription, under its id, on the new deals channel.
        assertEquals("channel_new_deals", posted.get(0).getChannelId());
        assertNotNull(shadowOf(notifications).getNotification((int) subscription.getId()));
        // The next wake is scheduled with the same delay.
        assertAlarmAt(fired + 2 * interval, alarms.peekNextScheduledAlarm());
    }

    private static void assertAlarmAt(long expected, ShadowAlarmManager.ScheduledAlarm alarm) {
        assertNotNull("no wake alarm scheduled", alarm);
        assertTrue("alarm " + (alarm.triggerAtTime - expected) + " ms off", Math.abs(alarm.triggerAtTime - expected) < TimeUnit.SECONDS.toMillis(5));
    }
}
