/*
 * Runs ActivityBrowser under Robolectric at SDK 35, so the running Android version in every
 * comparison is 35. A stubbed remote config answers just one key: the minimum version from which
 * the resolve check is skipped. A stubbed Analytics records event names in call order. The first
 * test leaves the package manager empty, so nothing resolves the link. The second registers a
 * browser activity and reads back the intent that was started.
 */
package app.browser;

import org.junit.Rule;
import com.dramevik.dealstracker.StartedActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import events.AnalyticsEvent;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opening a deal link in another app: only when some app resolves the link, unless the remote
 * config turns the resolution check off from an Android version on (Android 13 hides other apps'
 * activities from resolveActivity); both outcomes are logged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, sdk = 35)
public class ActivityBrowserTest {

    @Rule
    public final StartedActivities activities = new StartedActivities();
    private static final String LINK = "https://www.example.com/itm/1";
    /**
     * Shared by every browser built in one test, so its order shows the order of the canOpen and
     * openLink calls.
     */
    private final List<String> events = new ArrayList<>();

    private ActivityBrowser browser(Activity activity, long skipFromSdk) {
        RemotePreferenceManager remote = new RemotePreferenceManager() {
            @Override public void synchronizeData() { }
            @Override public void removeListener(SyncCallback listener) { }
            @Override public long getLong(RemoteConfigKey key) {
                // Only this key returns skipFromSdk; every other long key reads as 0.
                return key == RemoteConfigKey.DO_NOT_RESOLVE_WEB_VIEW_ACTIVITY_MIN_ANDROID_VERSION ? skipFromSdk : 0;
            }
            @Override public void addListener(SyncCallback listener) { }
            @Override public String getString(RemoteConfigKey key) { return null; }
            @Override public boolean getBoolean(RemoteConfigKey key) { return false; }
            @Override public double getDouble(RemoteConfigKey key) { return 0; }
        };
        Analytics analytics = new Analytics() {
            @Override public void logEvent(AnalyticsEvent event) { events.add(event.getName()); }
            @Override public void setUserId(String userId) { }
        };
        return new ActivityBrowser(activity, remote, analytics);
    }

    @Test
    public void aLinkNoAppResolvesIsNotOpenedUnlessTheCheckIsOffForThisAndroidVersion() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        // With 0 the link is still refused even though 35 is above it, so 0 acts as "never skip".
        assertFalse(browser(activity, 0).canOpen(LINK));
        // 36 is above the running 35, so the resolve check still applies and the unresolved link
        // is refused.
        assertFalse(browser(activity, 36).canOpen(LINK));
        // 35 is at least 33, so the check is skipped and the link counts as openable even though
        // nothing resolves it.
        assertTrue(browser(activity, 33).canOpen(LINK));
        // Three calls give four events. Each call logs the not-found event, and the call where the
        // check was skipped also logs the skip event after it.
        assertEquals(List.of("And13BrowserNotFound", "And13BrowserNotFound", "And13BrowserNotFound",
                "And13BrowserNotFound_Skip"), events);
    }

    @Test
    public void aResolvedLinkIsOpenedWithAViewIntent() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ComponentName browserApp = new ComponentName("com.example.browser", "com.example.browser.Main");
        // Implicit intents resolve only to activities whose filter carries the default category.
        // Without addCategory the registered browser would not be found.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browserApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browserApp, filter);

        browser(activity, 0).openLink(LINK);

        // Pops the intent the shadow recorded from startActivity; it would be null if openLink had
        // started nothing.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(LINK), started.getData());
        // Only the found event is logged, because the link resolved and the skip setting of 0
        // plays no part.
        assertEquals(List.of("And13BrowserFound"), events);
    }
}
