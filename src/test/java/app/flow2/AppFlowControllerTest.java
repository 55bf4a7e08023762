/*
 * The controller is built over a real FragmentActivity with a launch-intent factory that returns
 * one fixed Intent, a URL opener that records each URL, and an Analytics that records each event.
 * Each test passes an intent to handleIntent, checks its boolean result, then checks what was
 * opened, started or logged and whether the activity is finishing.
 */
package app.flow2;

import org.junit.Rule;
import com.dramevik.dealstracker.StartedActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import events.AnalyticsEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "appView" extra of a push or notification intent picks what opens; values that are missing,
 * not numbers or out of range open nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppFlowControllerTest {

    @Rule
    public final StartedActivities activities = new StartedActivities();

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> opened = new ArrayList<>();
    private final List<AnalyticsEvent> events = new ArrayList<>();
    private final Intent launch = new Intent("launch");
    /**
     * The factory ignores its context and hands back the same launch instance; Intent does not
     * override equals, so the assertEquals on the started activity compares identity.
     */
    private final AppFlowController controller = new AppFlowController(activity,
            context -> launch,
            url -> opened.add(url),
            new Analytics() {
                @Override
                public void logEvent(AnalyticsEvent event) {
                    events.add(event);
                }

                @Override
                public void setUserId(String userId) {
                }
            });

    private static Intent appView(String value) {
        return new Intent().putExtra("appView", value);
    }

    @Test
    public void unknownValuesOpenNothing() {
        // No extra, a value that is not a number, and 9 all open nothing and return false.
        assertFalse(controller.handleIntent(new Intent()));
        assertFalse(controller.handleIntent(appView("rate")));
        assertFalse(controller.handleIntent(appView("9")));
        assertTrue(opened.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void urlIsOpenedAndTheActivityCloses() {
        // Value 4 opens the URL from extraData, finishes the activity and logs exactly one event.
        assertTrue(controller.handleIntent(appView("4").putExtra("extraData", "https://example.org/deal")));
        assertEquals(List.of("https://example.org/deal"), opened);
        assertTrue(activity.isFinishing());
        assertEquals(1, events.size());
    }

    @Test
    public void launchIntentIsStartedAndTheActivityStays() {
        // Value 5 starts the factory's intent, found by the shadow as the next started activity,
        // and the activity keeps running.
        assertTrue(controller.handleIntent(appView("5")));
        assertEquals(launch, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
