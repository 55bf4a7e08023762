package app.wake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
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
import com.dramevik.dealstracker.StartedActivities;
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
 * list of its search with the deals it is about: a website fetch's as new, dated by their listing
 * or found time; a deal muted on its card is left out of its next price drop's notification.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeToNotificationTest {

    @Rule
    public final Marketplace marketplace = new Marketplace();

    @Rule
    public final StartedActivities activities = new StartedActivities();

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
        // The user goes to the Home screen.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();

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

        openNotification(lamps, "Wall lamp");
    }

    @Test
    public void aWebsiteFetchsDealsAreNotifiedAndListedAsNewDatedByTheirListingOrFoundTime() throws Exception {
        DealSubscription lamps = search("Lamps", "lamp");
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        // One listing's page shows when it was listed, as the site writes it; the other's shows no time.
        Calendar listed = Calendar.getInstance();
        listed.add(Calendar.DAY_OF_MONTH, -3);
        marketplace.listings("listing|101|ebay.com|0|Desk lamp|20.00|listed=" + new SimpleDateFormat("MMM-d HH:mm", Locale.US).format(listed.getTime()),
                "listing|102|ebay.com|0|Floor lamp|35.50");
        marketplace.wake();

        RecyclerView deals = deals(openNotification(lamps, "Floor lamp"));
        // The cards' date format.
        DateFormat date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        assertCard(deals, "Desk lamp", context.getString(R.string.state_new), date.format(listed.getTime()));
        long found = FetchingTestModuleKt.storedDeals(lamps).get("102").getFoundTime();
        assertCard(deals, "Floor lamp", context.getString(R.string.state_new), date.format(new Date(found)));
    }

    @Test
    public void aDealMutedOnItsCardIsNotNotifiedOnItsNextPriceDropWhileAnotherDealsIs() throws Exception {
        DealSubscription lamps = search("Lamps", "lamp");
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        marketplace.listings("listing|101|ebay.com|0|Desk lamp|20.00", "listing|102|ebay.com|0|Floor lamp|35.50");
        marketplace.wake();
        // The user opens the notification, mutes one deal with its card's bell and goes Home.
        ActivityController<DealListActivity> list = openNotification(lamps, "Desk lamp");
        card(deals(list), "Desk lamp").findViewById(R.id.deal_watch).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(context.getString(R.string.deal_notification_muted), ShadowToast.getTextOfLatestToast());
        list.pause().stop();
        context.getSystemService(NotificationManager.class).cancelAll();

        marketplace.listings("listing|101|ebay.com|0|Desk lamp|18.00", "listing|102|ebay.com|0|Floor lamp|30.00");
        marketplace.wake();

        // The notification lists the deals it is about.
        assertNull("the muted deal was notified", FetchingTestModuleKt.findText(deals(openNotification(lamps, "Floor lamp")), "Desk lamp"));
    }

    /**
     * Taps the search's new-deals notification: it opens the app's task, the dashboard with the
     * deal list of the search on top, which shows the notified deals; returns that screen once it
     * shows the given title.
     */
    private ActivityController<DealListActivity> openNotification(DealSubscription search, String title) throws Exception {
        // Built and posted off the main thread.
        Notification posted = null;
        for (int i = 0; i < 250 && posted == null; i++) {
            Thread.sleep(20);
            posted = shadowOf(context.getSystemService(NotificationManager.class)).getNotification((int) search.getId());
        }
        assertNotNull("no new-deals notification", posted);
        assertEquals("channel_new_deals", posted.getChannelId());
        while (shadowOf(context).getNextStartedActivity() != null) {
            // what was opened before, e.g. the first run's tutorial
        }
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = null;
        for (Intent next; (next = shadowOf(context).getNextStartedActivity()) != null; ) {
            opened = DealListActivity.class.getName().equals(next.getComponent().getClassName()) ? next : opened;
        }
        assertNotNull("the notification opened no deal list", opened);
        ActivityController<DealListActivity> list = Robolectric.buildActivity(DealListActivity.class, opened).setup();
        RecyclerView deals = deals(list);
        for (int i = 0; i < 100 && FetchingTestModuleKt.findText(deals, title) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the deal list does not show " + title, FetchingTestModuleKt.findText(deals, title));
        return list;
    }

    private static RecyclerView deals(ActivityController<DealListActivity> list) {
        return list.get().findViewById(R.id.my_deals_list);
    }

    /** The card of the list that shows this title. */
    private static View card(RecyclerView deals, String title) {
        View view = FetchingTestModuleKt.findText(deals, title);
        while (view.getParent() != deals) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void assertCard(RecyclerView deals, String title, String state, String date) {
        View card = card(deals, title);
        assertEquals(title, state, ((TextView) card.findViewById(R.id.deal_state)).getText().toString());
        assertEquals(title, date, ((TextView) card.findViewById(R.id.deal_start_date)).getText().toString());
    }
}
