/*
 * Tells the user that the API limit was exceeded. notifyLimitExceeded logs an analytics event,
 * then posts a notification that opens EbayAPISettingsActivity when tapped. The notification is
 * built afresh on each call, with title and text from string resources, on the
 * "channel_miscellaneous" channel, and it auto-cancels on tap. It always uses id -2, so a repeat
 * call replaces the earlier notification instead of adding a second one.
 */
package app.notifications3;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.notification.NotificationActionFactory;
import app.resource.ResourceIds;
import app.resource.StringIds;
import resources.StringResources;
import analytics.Analytics;
import events.AnalyticsEvent;

import com.dramevik.dealstracker.pluginebayapi.presentation.settings.EbayAPISettingsActivity;

public final class EbayApiLimitNotifier {

    public static final Companion Companion = new Companion();

    private final Context context;
    private final NotificationManager notificationManager;
    private final StringResources stringResources;
    private final Analytics analytics;

    public EbayApiLimitNotifier(Context context, NotificationManager notificationManager, StringResources stringResources, Analytics analytics) {
        this.context = context;
        this.notificationManager = notificationManager;
        this.stringResources = stringResources;
        this.analytics = analytics;
    }

    private final PendingIntent createPendingIntent() {
        // Request code 1 ties this PendingIntent to the settings intent; the flags come from
        // NotificationActionFactory.
        return PendingIntent.getActivity(this.context, 1, createSettingsIntent(), NotificationActionFactory.INSTANCE.getFlags());
    }

    private final Notification buildNotification() {
        Notification notificationBuild = new NotificationCompat.Builder(this.context, "channel_miscellaneous").setAutoCancel(true).setContentIntent(createPendingIntent()).setSmallIcon(ResourceIds.fourthResourceId).setContentTitle(this.stringResources.getString(StringIds.limitExceededTitle)).setContentText(this.stringResources.getString(StringIds.limitExceededText)).build();
        return notificationBuild;
    }

    private final Intent createSettingsIntent() {
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        Intent intentSetFlags = new Intent(this.context, EbayAPISettingsActivity.class).setFlags(603979776);
        return intentSetFlags;
    }

    public final void notifyLimitExceeded() {
        this.analytics.logEvent(new AnalyticsEvent("EbayApiLimitExceeded"));
        // The event is logged before the notification is built, so it is recorded even if building
        // or posting throws.
        this.notificationManager.notify(-2, buildNotification());
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
