package setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity;

import app.deals2.DealSubscription;
import app.log.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A link that reaches the app (opened, or inside shared text) becomes a new subscription when the
 * plugin's matcher accepts it after the plugin resolved it; any other intent is left alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscriptionSetupTest {

    private final List<Intent> started = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final SubscriptionSetup setup = new SubscriptionSetup(
            link -> link.startsWith("https://www.ebay.de/sch/"),
            link -> link.replace("&campid=1", ""),
            link -> new DealSubscription.Builder().setName(link).build(),
            intent -> {
                started.add(intent);
                return Unit.INSTANCE;
            },
            activity,
            new AndroidLogger());

    @Test
    public void openedAndSharedSearchLinksOpenTheAddScreen() {
        assertTrue(setup.handle(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ebay.de/sch/i.html?_nkw=lego&campid=1"))));
        assertTrue(setup.handle(new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, "Look at this https://www.ebay.de/sch/i.html?_nkw=duplo")));

        assertEquals(2, started.size());
        Intent add = started.get(0);
        assertEquals(SubscriptionAddActivity.class.getName(), add.getComponent().getClassName());
        DealSubscription subscription = add.getParcelableExtra(SubscriptionAddActivity.EXTRA_SUBSCRIPTION);
        assertEquals("https://www.ebay.de/sch/i.html?_nkw=lego", subscription.getName());
    }

    @Test
    public void otherIntentsAreLeftAlone() {
        assertFalse(setup.handle(new Intent(Intent.ACTION_MAIN)));
        assertFalse(setup.handle(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "no link here")));
        assertFalse(setup.handle(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/sch/i.html"))));
        assertTrue(started.isEmpty());
    }
}
