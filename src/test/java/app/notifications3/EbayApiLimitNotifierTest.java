/*
 * Posts the limit notice twice through the notifier resolved from the app's Koin graph and
 * inspects it through Robolectric's shadow NotificationManager. The second post reuses the same
 * id, so it replaces the first and only one notification is listed. The test then checks that
 * notice's channel, title string, auto-cancel bit and the activity intent behind its tap.
 */
package app.notifications3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.pluginebayapi.presentation.settings.EbayAPISettingsActivity;
import com.dramevik.repository.AppKoin;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The eBay API limit notice as search.SearchModuleKt makes its notifier: one notice (id -2) that a
 * repeated limit replaces, on the miscellaneous channel, opening the eBay API settings.
 */
@RunWith(RobolectricTestRunner.class)
public class EbayApiLimitNotifierTest {

    /**
     * The AppKoin rule gives the test the app's dependency graph, and app.get resolves the
     * notifier from it.
     */
    @Rule
    public final AppKoin app = new AppKoin();

    @Test
    public void theLimitNoticeOpensTheApiSettingsAndARepeatReplacesIt() {
        Application context = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf(context.getSystemService(NotificationManager.class));

        app.get(EbayApiLimitNotifier.class).notifyLimitExceeded();
        app.get(EbayApiLimitNotifier.class).notifyLimitExceeded();

        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        Notification notice = notifications.getNotification(-2);
        assertEquals("channel_miscellaneous", notice.getChannelId());
        assertEquals(context.getString(R.string.ebay_api_limit_exceeded_title),
                notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Masking keeps only the auto-cancel bit, so other flags the notice carries don't affect
        // this check.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notice.flags & Notification.FLAG_AUTO_CANCEL);
        // The PendingIntent's shadow gives back the Intent it was created with.
        Intent opened = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(EbayAPISettingsActivity.class.getName(), opened.getComponent().getClassName());
        // The flags must be exactly clear-top plus single-top, with no other bit set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, opened.getFlags());
    }
}
