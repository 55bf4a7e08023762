/*
 * Checks that in the free build the pro check returns false and starts a store intent for the
 * app's own package. The place name goes into the intent as a percent-encoded utm_source referrer.
 * The StartedActivities rule destroys the activity the test builds once the test ends.
 */
package deals.ui;

import org.junit.Rule;
import com.dramevik.dealstracker.StartedActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProVersionPromptsTest {

    @Rule
    public final StartedActivities activities = new StartedActivities();

    @Test
    public void aFreeBuildRefusesAndOpensTheStorePageWithThePlaceAsSource() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(ProVersionPrompts.checkProVersion(activity, "Preferences", 0));

        // The started intent is read from the activity's shadow, which records it instead of
        // launching anything.
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName() + "&referrer=utm_source%3DPreferences", store.getDataString());
    }
}
