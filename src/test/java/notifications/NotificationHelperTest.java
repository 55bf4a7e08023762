/*
 * Checks NotificationHelper on its own against the shadow notification manager. creatorFor
 * registers a creator bound to one argument class. It posts a single notification under a fixed
 * id, titled with String.valueOf of the argument. The tests cover routing by argument type,
 * clearing everything when the dashboard starts, and clearing one notification through
 * NotificationClearLifecycleCallbacks when an activity opened from it is first created.
 */
package notifications;

import org.junit.Rule;
import com.dramevik.dealstracker.StartedActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import app.log.AndroidLogger;
import notificationclear.NotificationClearLifecycleCallbacks;
import notifier.NotificationCreator;
import notifier.NotificationResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotificationHelperTest {

    @Rule
    public final StartedActivities activities = new StartedActivities();

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    private final NotificationHelper helper = new NotificationHelper(context, new AndroidLogger());

    /**
     * The type is a raw Class, so any argument class can be bound. The id is captured by the
     * anonymous creator.
     */
    private NotificationCreator creatorFor(Class type, int id) {
        return new NotificationCreator(context, type) {
            @Override
            public NotificationResult[] create(Object args) {
                Notification notification = new Notification.Builder(context, "channel").setContentTitle(String.valueOf(args)).build();
                return new NotificationResult[]{new NotificationResult(id, notification)};
            }
        };
    }

    @Test
    public void postsThroughTheCreatorOfTheArgumentTypeOnly() {
        helper.addNotificationCreator(creatorFor(String.class, 7));

        helper.showNotification("deal");
        // 42L is a Long and no creator is registered for that type, so only the String "deal" is
        // posted and the count stays at 1.
        helper.showNotification(42L);

        assertEquals(1, notifications.size());
        assertNotNull(notifications.getNotification(7));
    }

    @Test
    public void theDashboardClearsPostedNotifications() {
        helper.addNotificationCreator(creatorFor(String.class, 7));
        helper.showNotification("deal");

        // Starting the dashboard removes every posted notification, taking the count from 1 to 0.
        helper.onDashboardStarted();

        assertEquals(0, notifications.size());
    }

    @Test
    public void anActivityOpenedFromANotificationClearsItOnFirstCreateOnly() {
        helper.addNotificationCreator(creatorFor(String.class, 7));
        NotificationClearLifecycleCallbacks callbacks = new NotificationClearLifecycleCallbacks(helper);
        // wrapIntent attaches notification id 7 to the activity intent. The callbacks read it back
        // when the activity is created.
        Intent intent = NotificationClearLifecycleCallbacks.Companion.wrapIntent(new Intent(context, Activity.class), 7);
        // The activity is only constructed with the intent, not driven through its lifecycle. The
        // callbacks are called directly so each case can be checked.
        Activity activity = Robolectric.buildActivity(Activity.class, intent).get();

        helper.showNotification("deal");
        // A non-null saved state counts as a re-creation, so notification 7 is left in place.
        callbacks.onActivityCreated(activity, new Bundle());
        assertNotNull(notifications.getNotification(7));

        // A null saved state counts as the first create, so notification 7 is removed.
        callbacks.onActivityCreated(activity, null);
        assertNull(notifications.getNotification(7));
    }
}
