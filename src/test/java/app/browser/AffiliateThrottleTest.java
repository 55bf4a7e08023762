/*
 * Chains a recording launcher, a decorator that appends an affiliate parameter, and a
 * ThrottledBrowser with a 1000 ms interval. The chain sits over real SharedPreferences and a clock
 * set by the test. A link opened within the interval still opens, but unrewritten. The last
 * rewritten open time is read from the preference key, so a newly built tracker continues the same
 * interval.
 */
package app.browser;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.locator.TimeSource;
import preferences.PreferenceKey;
import preferences.SharedPreferencesManager;

/**
 * A deal link opened through the affiliate tracker is rewritten at most once per interval; the
 * time of the last rewritten open is kept in the preferences, so it holds across trackers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AffiliateThrottleTest {
    private final List<String> opened = new ArrayList<>();
    /**
     * Read by the clock on every call, so assigning it before each openLink moves time for the
     * throttle.
     */
    private long now;

    private BrowserLauncher tracker(SharedPreferencesManager preferences) {
        BrowserLauncher base = new BrowserLauncher() {
            @Override protected void launch(String link) { opened.add(link); }
            @Override public boolean canOpen(String link) { return true; }
        };
        TimeSource clock = new TimeSource() {
            @Override public long getCurrentTime() { return now; }
        };
        LinkDecoratingBrowser decorating = new LinkDecoratingBrowser(base, link -> link + "?aff=1");
        return new ThrottledBrowser(decorating, 1000, preferences, PreferenceKey.LAST_AFFILIATE_EXTERNAL_OPEN, clock);
    }

    @Test
    public void linksAreRewrittenAtMostOncePerInterval() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesManager preferences = new SharedPreferencesManager(context,
                context.getSharedPreferences("affiliate-test", Context.MODE_PRIVATE));
        BrowserLauncher tracker = tracker(preferences);

        now = 5000;
        tracker.openLink("a");
        // b comes exactly 1000 ms after a and stays unrewritten, so the interval must be strictly
        // exceeded.
        now = 6000;
        tracker.openLink("b");
        now = 6001;
        // c comes 1001 ms after a and from a new tracker. Its rewrite shows the stored time came
        // from the preferences, not from the old instance.
        tracker(preferences).openLink("c");

        assertEquals(List.of("a?aff=1", "b", "c?aff=1"), opened);
    }
}
