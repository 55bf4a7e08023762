package app.wake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import apikey.ApiKeyRepository;
import app.criteria.Country;
import app.criteria2.CustomNameCriteria;
import app.criteria2.ItemLocationCriteria;
import app.criteria2.ItemNameCriteria;
import app.criteria2.PriceCriteria;
import app.deals2.ItemFilterCriteria;
import app.deals2.DealOffer;
import app.deals2.DealStatus;
import app.deals2.DealSubscription;
import com.dramevik.dealstracker.MainActivity;
import deal2.DealCriteria;
import com.dramevik.dealstracker.deal.list.DealListActivity;
import com.dramevik.dealstracker.ebay.R;
import fetching.FetchingTestModuleKt;
import fetching.Marketplace;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import search.SearchRepository;

/**
 * The background job from the started app, against the marketplace stand-in: the start schedules
 * the wake alarm; each wake fetches the searches through the active plug-in (the website's search
 * pages, then the API plug-in with a key), stores the new and the changed deals, and posts the
 * new-deals notification while the user is on the Home screen; the notification opens the deal
 * list of its search.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeToNotificationTest {

    @Rule
    public final Marketplace marketplace = new Marketplace();

    private final Application context = RuntimeEnvironment.getApplication();

    private static <T> T get(Class<T> type) {
        return (T) KoinJavaComponent.get(type);
    }

    private static DealSubscription search(String name, String words, DealCriteria... more) {
        DealSubscription.Builder builder = DealSubscription.builder();
        for (DealCriteria criteria : more) {
            builder.addCriteria(criteria);
        }
        return get(SearchRepository.class).save(builder.clearId().addCriteria(new CustomNameCriteria(name))
                // An item location, as the API plug-in's search screen sets it.
                .addCriteria(new ItemLocationCriteria(ItemFilterCriteria.DEFAULT))
                .addCriteria(ItemNameCriteria.newBuilder().addCriteria(words).build()).setEnabled(true).setCountry(Country.USA).build()).blockingGet();
    }

    private static void assertDeal(Map<String, DealOffer> deals, String itemId, float price) {
        assertNotNull("no deal " + itemId + " in " + deals.keySet(), deals.get(itemId));
        assertEquals(price, deals.get(itemId).getBuyItNowPrice(), 0.001f);
    }

    @Test
    public void thePlainStartSetsTheWakeAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();

        assertNotNull("the start set no wake alarm", alarm);
        // The push wake's fallback alarm, at twice the fetch interval (default 5 min).
        long expected = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10);
        assertTrue("alarm " + (alarm.triggerAtTime - expected) + " ms off", Math.abs(alarm.triggerAtTime - expected) < TimeUnit.SECONDS.toMillis(30));
    }

    @Test
    public void wakesStoreNewAndChangedDealsOfBothPlugInsAndTheNotificationOpensTheDealList() throws Exception {
        DealSubscription lamps = search("Lamps", "lamp");
        // A price range, which the fetch asks the marketplace for with the site's decimal separator.
        DealSubscription chairs = search("Chairs", "chair", new PriceCriteria(50f, 100f));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The user goes to the Home screen.
        main.pause().stop();

        marketplace.listings("listing|101|ebay.com|0|Desk lamp|20.00", "listing|102|ebay.com|0|Floor lamp|35.50",
                "listing|201|ebay.com|0|Office chair|80.00", "listing|202|ebay.com|0|Arm chair|120.00", "listing|301|ebay.de|0|Desk lamp|9.00");
        marketplace.wake();
        marketplace.listings("listing|101|ebay.com|0|Desk lamp|18.00", "listing|102|ebay.com|0|Floor lamp|35.50",
                "listing|103|ebay.com|0|Table lamp|12.00", "listing|201|ebay.com|0|Office chair|80.00");
        marketplace.wake();
        Map<String, DealOffer> byWebsite = FetchingTestModuleKt.storedDeals(lamps);
        assertEquals(3, byWebsite.size());
        assertDeal(byWebsite, "101", 18f);
        assertDeal(byWebsite, "103", 12f);
        assertEquals(1, FetchingTestModuleKt.storedDeals(chairs).size());

        // The API plug-in, with a key.
        get(PreferenceManager.class).putBoolean(PreferenceKey.EBAY_API_PLUGIN_ENABLED, true);
        get(ApiKeyRepository.class).setKey("k1").blockingAwait();
        marketplace.listings("listing|101|ebay.com|0|Desk lamp|18.00", "listing|102|ebay.com|0|Floor lamp|30.00",
                "listing|103|ebay.com|0|Table lamp|12.00", "listing|104|ebay.com|0|Wall lamp|25.00", "listing|201|ebay.com|0|Office chair|80.00");
        marketplace.wake();
        Map<String, DealOffer> byApi = FetchingTestModuleKt.storedDeals(lamps);
        assertEquals(4, byApi.size());
        assertDeal(byApi, "102", 30f);
        assertEquals(DealStatus.UPDATED, byApi.get("102").getStatus());
        assertDeal(byApi, "104", 25f);
        assertEquals(DealStatus.NEW, byApi.get("104").getStatus());

        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        Notification posted = shadowOf(notifications).getNotification((int) lamps.getId());
        assertNotNull("no new-deals notification", posted);
        assertEquals("channel_new_deals", posted.getChannelId());
        while (shadowOf(context).getNextStartedActivity() != null) {
            // the first run's tutorial, opened by the start
        }
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The notification opens the app's task: the dashboard with the deal list on top.
        Intent opened = null;
        for (Intent next; (next = shadowOf(context).getNextStartedActivity()) != null; ) {
            opened = DealListActivity.class.getName().equals(next.getComponent().getClassName()) ? next : opened;
        }
        assertNotNull("the notification opened no deal list", opened);
        ActivityController<DealListActivity> list = Robolectric.buildActivity(DealListActivity.class, opened).setup();
        RecyclerView deals = list.get().findViewById(R.id.my_deals_list);
        for (int i = 0; i < 100 && FetchingTestModuleKt.findText(deals, "Wall lamp") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the deal list does not show the search's new deal", FetchingTestModuleKt.findText(deals, "Wall lamp"));
        list.destroy();
        main.destroy();
    }
}
