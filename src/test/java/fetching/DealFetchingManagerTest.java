package fetching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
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

import java.util.Collections;

import apikey.ApiKeyRepository;
import apikey.CalveRexRepository;
import app.criteria.Country;
import app.criteria2.CustomNameCriteria;
import app.criteria2.ItemLocationCriteria;
import app.criteria2.ItemNameCriteria;
import app.deals2.ItemFilterCriteria;
import app.deals2.DealSubscription;
import app.deals2.FilterOption;
import com.dramevik.dealstracker.deal.list.DealListActivity;
import com.dramevik.dealstracker.ebay.R;
import kotlin.Pair;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import search.SearchRepository;

/**
 * What a fetch (DealFetchingManager, run by the wake's DealFetchingService on the app's own
 * modules, against the marketplace stand-in) tells the user besides the notification: an open
 * deal list of the search shows its new-deals message, whose Show refreshes it (the fetch's
 * events come on the main thread); the API's call-limit answer bans the key and posts the call-limit notice.
 */
@RunWith(RobolectricTestRunner.class)
public class DealFetchingManagerTest {

    @Rule
    public final Marketplace marketplace = new Marketplace();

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
    public void anOpenDealListShowsTheNewDealsMessageWhoseShowRefreshesIt() throws Exception {
        DealSubscription lamps = lamps();
        marketplace.listings("listing|101|ebay.com|0|Desk lamp|20.00", "listing|102|ebay.com|0|Floor lamp|35.50");
        marketplace.wake();
        ActivityController<DealListActivity> screen = Robolectric.buildActivity(DealListActivity.class,
                DealListActivity.createIntentForDeal(context, lamps.getId(), FilterOption.UPDATE_DATE, Collections.emptyList(), false)).setup();
        RecyclerView list = screen.get().findViewById(R.id.my_deals_list);
        shadowOf(Looper.getMainLooper()).idle();
        int shown = list.getAdapter().getItemCount();
        View window = screen.get().getWindow().getDecorView();
        boolean[] tapped = {false};

        marketplace.listings("listing|101|ebay.com|0|Desk lamp|20.00", "listing|102|ebay.com|0|Floor lamp|35.50",
                "listing|103|ebay.com|0|Lava lamp|15.00");
        // The message shows while the fetch runs; the user taps its Show.
        marketplace.wake(() -> {
            TextView show = FetchingTestModuleKt.findText(window, context.getString(R.string.show));
            if (show != null && !tapped[0]) {
                assertNotNull(FetchingTestModuleKt.findText(window, context.getString(R.string.new_items_found)));
                tapped[0] = true;
                show.performClick();
            }
        });
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == shown; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue("no new-deals message", tapped[0]);
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        screen.pause().stop().destroy();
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
}

