/*
 * Drives the notification-permission card through DealsPresenter, with a real PermissionHelper on
 * a Robolectric activity. The presenter gets one pair of NotificationPermissionRule and
 * NotificationPermissionItemProvider that share that helper, plus an info-item store in shared
 * preferences. The attached view replaces the shown list on each render. The test then steps
 * through denied, clicked and granted, re-rendering through resume.
 */
package notification.permission;

import org.junit.Rule;
import com.dramevik.dealstracker.StartedActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.infoitem.InfoItem;
import app.infoitems.SharedPrefsInfoItemStore;
import app.items.ActionItem;
import app.items.ConfigItemProvider;
import kotlin.Pair;
import permissions.PermissionHelper;
import presenter.DealsPresenter;
import strings.StringResourcesImpl;

/**
 * The dashboard's "allow notifications" card, paired as the dashboard's info cards are: shown
 * while the notification permission is missing, asking for it when tapped, gone once granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationPermissionCardTest {

    @Rule
    public final StartedActivities activities = new StartedActivities();

    @Test
    public void theCardAsksForTheMissingPermissionAndGoesOnceGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = activity.getApplication();
        // Denying the permission on the application makes the card's rule see it as missing on the
        // first resume.
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PermissionHelper permissions = new PermissionHelper(activity);
        // Both halves of the single pair read the same PermissionHelper, so granting the
        // permission affects the rule that decides whether the card shows.
        DealsPresenter presenter = new DealsPresenter(Collections.singletonList(
                new Pair<ActionItem, ConfigItemProvider>(new NotificationPermissionRule(permissions),
                        new NotificationPermissionItemProvider(permissions, new StringResourcesImpl(app.getResources())))),
                new SharedPrefsInfoItemStore(app));
        List<InfoItem> shown = new ArrayList<>();
        // The view clears and refills the list, so after each render it holds exactly the latest
        // items.
        presenter.attachView(items -> { shown.clear(); shown.addAll(items); });

        // Resume renders the items. With the permission denied, exactly the one card is shown.
        presenter.resume();
        assertEquals(1, shown.size());
        assertEquals("NotificationPermissionInfoItem", shown.get(0).getUniqueName());

        presenter.onInfoItemClicked(shown.get(0));
        // The click goes through PermissionHelper to the activity, and Robolectric records the
        // request for POST_NOTIFICATIONS.
        assertTrue(Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]
                .equals(Manifest.permission.POST_NOTIFICATIONS));

        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Pause then resume re-checks the rule. Once the permission is granted the card is dropped
        // and the list ends empty.
        presenter.pause();
        presenter.resume();
        assertEquals(0, shown.size());
    }
}
