package fetching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apikey.ApiKeyRepository;
import apikey.CalveRexRepository;
import app.criteria.Country;
import app.criteria2.CustomNameCriteria;
import app.criteria2.ItemLocationCriteria;
import app.criteria2.ItemNameCriteria;
import app.deals2.ItemFilterCriteria;
import app.deals2.DealSubscription;
import com.dramevik.dealstracker.MainActivity;
import com.dramevik.dealstracker.StartedActivities;
import com.dramevik.dealstracker.deal.list.DealListActivity;
import com.dramevik.dealstracker.ebay.R;
import ebay.urls.EbayUrlBuilder;
import kotlin.Pair;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import search.SearchRepository;

/**
 * What a fetch (DealFetchingManager, run by the wake's DealFetchingService on the app's own
 * modules, against the marketplace stand-in) tells the user besides the notification: a deal list
 * of the search open and scrolled down shows its new-deals message, which stays after the fetch
 * until its Show lists the new deals (the fetch's events come on the main thread); the API's
 * call-limit answer bans the key and posts the call-limit notice.
 */
@RunWith(RobolectricTestRunner.class)
public class DealFetchingManagerTest {

    @Rule
    public final Marketplace marketplace = new Marketplace();

    @Rule
    public final StartedActivities activities = new StartedActivities();

    private final Application context = RuntimeEnvironment.getApplication();

    private static <T> T get(Class<T> type) {
        return (T) KoinJavaComponent.get(type);
    }

    private static DealSubscription lamps() {
        return get(SearchRepository.class).save(DealSubscription.builder().clearId().addCriteria(new CustomNameCriteria("Lamps"))
                // An item location, as the API plug-in's search screen sets it.
                .addCriteria(new ItemLocationCriteria(ItemFilterCriteria.DEFAULT))
                .addCriteria(ItemNameCriteria.newBuilder().addCriteria("lamp").build()).setEnabled(true).setCountry(Country.USA).build()).blockingGet();
    }


    @Test
    public void aScrolledDealListKeepsTheNewDealsMessageAfterTheFetchAndItsShowListsThem() throws Exception {
        lamps();
        List<String> listings = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            listings.add("listing|" + (100 + i) + "|ebay.com|0|Lamp no. " + i + "|" + (20 + i) + ".00");
        }
        marketplace.listings(listings.toArray(new String[0]));
        marketplace.wake();
        // From the start: the search's card on the Searches tab opens its deal list.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.subscriptions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View card = FetchingTestModuleKt.findText(main.get().getWindow().getDecorView(), "Lamps");
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent opened = null;
        for (Intent next; (next = shadowOf(context).getNextStartedActivity()) != null; ) {
            opened = DealListActivity.class.getName().equals(next.getComponent().getClassName()) ? next : opened;
        }
        // The deal list comes on top of the main screen.
        main.pause().stop();
        ActivityController<DealListActivity> screen = Robolectric.buildActivity(DealListActivity.class, opened).setup();
        RecyclerView list = screen.get().findViewById(R.id.my_deals_list);
        for (int i = 0; i < 100 && FetchingTestModuleKt.findText(list, "Lamp no. 1") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int shown = list.getAdapter().getItemCount();
        // The user scrolls down the list.
        list.scrollToPosition(shown - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View window = screen.get().getWindow().getDecorView();

        listings.add("listing|121|ebay.com|0|Lava lamp|15.00");
        marketplace.listings(listings.toArray(new String[0]));
        marketplace.wake();

        // The fetch is over and the message still offers the new deal.
        assertNotNull("no new-deals message", FetchingTestModuleKt.findText(window, context.getString(R.string.new_items_found)));
        FetchingTestModuleKt.findText(window, context.getString(R.string.show)).performClick();
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == shown; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        assertNotNull("the list does not show the new deal", FetchingTestModuleKt.findText(list, "Lava lamp"));
    }

    @Test
    public void theCallLimitAnswerBansTheKeyAndPostsTheNotice() throws Exception {
        DealSubscription lamps = lamps();
        get(PreferenceManager.class).putBoolean(PreferenceKey.EBAY_API_PLUGIN_ENABLED, true);
        get(ApiKeyRepository.class).setKey("k1").blockingAwait();
        // The key hit the call limit earlier today (a first limit answer bans it for 15 minutes,
        // which are over) and has used up its calls; a second limit answer on the same day bans
        // it until tomorrow.
        get(CalveRexRepository.class).saveBan("k1", System.currentTimeMillis() - 60_000L, true).blockingAwait();
        marketplace.listings("key|k1|0", "listing|101|ebay.com|0|Desk lamp|20.00");

        marketplace.wake();

        assertTrue(FetchingTestModuleKt.storedDeals(lamps).isEmpty());
        Pair ban = (Pair) get(CalveRexRepository.class).fetchBan("k1").blockingGet();
        assertEquals("banned for the call limit", Boolean.TRUE, ban.getSecond());
        assertTrue((Long) ban.getFirst() > System.currentTimeMillis());
        assertNotNull("no call-limit notice", shadowOf(context.getSystemService(NotificationManager.class)).getNotification(-2));
    }

    @Test
    public void aWebViewCookieWithoutAValueDoesNotStopTheFetch() throws Exception {
        DealSubscription lamps = lamps();
        CookieManager.getInstance().setCookie(System.getProperty(EbayUrlBuilder.MARKETPLACE_URL), "consent");
        marketplace.listings("listing|101|ebay.com|0|Desk lamp|20.00");

        marketplace.wake();

        assertEquals(Collections.singleton("101"), FetchingTestModuleKt.storedDeals(lamps).keySet());
    }
}
