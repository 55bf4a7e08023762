package fetching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
 * deal list of the search offers the new deals and refreshes; the API's call-limit answer bans
 * the key and posts the call-limit notice.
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

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anOpenDealListShowsTheNewDealsMessageAndRefreshes() throws Exception {
        DealSubscription lamps = lamps();
        marketplace.listings("listing|101|ebay.com|0|Desk lamp|20.00", "listing|102|ebay.com|0|Floor lamp|35.50",
                "listing|103|ebay.com|0|Table lamp|12.00", "listing|104|ebay.com|0|Wall lamp|25.00");
        marketplace.wake();
        ActivityController<DealListActivity> screen = Robolectric.buildActivity(DealListActivity.class,
                DealListActivity.createIntentForDeal(context, lamps.getId(), FilterOption.UPDATE_DATE, Collections.emptyList(), false)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = laidOut(screen.get().findViewById(R.id.my_deals_list));
        int shown = list.getAdapter().getItemCount();
        // The user has scrolled down the list.
        list.scrollToPosition(3);
        assertTrue(((LinearLayoutManager) laidOut(list).getLayoutManager()).findFirstVisibleItemPosition() > 0);

        marketplace.listings("listing|101|ebay.com|0|Desk lamp|20.00", "listing|102|ebay.com|0|Floor lamp|35.50",
                "listing|103|ebay.com|0|Table lamp|12.00", "listing|104|ebay.com|0|Wall lamp|25.00", "listing|105|ebay.com|0|Lava lamp|15.00");
        marketplace.wake();

        View window = screen.get().getWindow().getDecorView();
        assertNotNull("no new-deals message", findText(window, context.getString(R.string.new_items_found)));
        ((View) findText(window, context.getString(R.string.show))).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, laidOut(list).getAdapter().getItemCount());
        screen.pause().stop().destroy();
    }

    @Test
    public void theCallLimitAnswerBansTheKeyAndPostsTheNotice() throws Exception {
        DealSubscription lamps = lamps();
        get(PreferenceManager.class).putBoolean(PreferenceKey.EBAY_API_PLUGIN_ENABLED, true);
        get(ApiKeyRepository.class).setKey("k1").blockingAwait();
        // The key has used up its calls.
        marketplace.listings("key|k1|0", "listing|101|ebay.com|0|Desk lamp|20.00");

        marketplace.wake();

        assertTrue(FetchingTestModuleKt.storedDeals(lamps).isEmpty());
        Pair ban = (Pair) get(CalveRexRepository.class).fetchBan("k1").blockingGet();
        assertEquals("banned for the call limit", Boolean.TRUE, ban.getSecond());
        assertTrue((Long) ban.getFirst() > System.currentTimeMillis());
        assertNotNull("no call-limit notice", shadowOf(context.getSystemService(NotificationManager.class)).getNotification(-2));
    }
}
