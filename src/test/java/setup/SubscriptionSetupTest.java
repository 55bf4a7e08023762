/*
 * Launches MainActivity with a given intent inside the started app and collects every activity it
 * starts. That shows whether the subscription add screen opened. startedFor marks the tutorial as
 * shown, builds and sets up the activity, and idles the main looper. It then drains the shadow's
 * queue of started intents. addScreen picks out the intent aimed at SubscriptionAddActivity, if
 * any.
 */
package setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dramevik.dealstracker.MainActivity;
import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity;
import com.dramevik.repository.AppKoin;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

/**
 * A link that reaches the started app (opened, or inside shared text) opens the add screen with a
 * new subscription when the active plugin's matcher accepts it; any other intent is left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionSetupTest {

    @Rule
    public final AppKoin app = new AppKoin();

    /** What MainActivity, launched with [launch] after the first run, starts. */
    private List<Intent> startedFor(Intent launch) {
        // Marking the tutorial as shown before launch keeps the first-run path out of the started
        // intents.
        app.get(PreferenceManager.class).putBoolean(PreferenceKey.TUTORIAL_SHOWED, true);
        ShadowActivity main = shadowOf(Robolectric.buildActivity(MainActivity.class, launch).setup().get());
        // The main looper is idled so work that MainActivity posted can start its activities
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        // Each call takes the next started intent from the queue, so this loop collects them in
        // start order until none remain.
        for (Intent next = main.getNextStartedActivity(); next != null; next = main.getNextStartedActivity()) {
            started.add(next);
        }
        return started;
    }

    /**
     * Returns the first intent whose component is the add screen, or null when no such intent was
     * started.
     */
    private static Intent addScreen(List<Intent> started) {
        for (Intent intent : started) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(SubscriptionAddActivity.class.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void openedAndSharedSearchLinksOpenTheAddScreen() {
        Intent add = addScreen(startedFor(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ebay.de/sch/i.html?_nkw=lego"))));
        assertNotNull(add);
        // The add screen receives the new subscription as a parcelable extra.
        assertNotNull(add.getParcelableExtra(SubscriptionAddActivity.EXTRA_SUBSCRIPTION));

        // The link is embedded in shared text after other words and is still found.
        assertNotNull(addScreen(startedFor(new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, "Look at this https://www.ebay.de/sch/i.html?_nkw=duplo"))));
    }

    @Test
    public void otherIntentsAreLeftAlone() {
        assertEquals(null, addScreen(startedFor(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "no link here"))));
        // A search-style path on a host the matcher does not accept starts no add screen.
        assertTrue(addScreen(startedFor(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/sch/i.html")))) == null);
    }
}
