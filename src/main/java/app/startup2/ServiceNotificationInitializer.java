/*
 * Startup task that prepares the notification used by the deal fetching service. It creates a
 * low-importance notification channel on API 26 and later. It then hands the fetching service
 * starter the icon, the title, the channel id and a tap intent that opens the main activity. Both
 * steps use the same "channel_service" literal, so the two must change together.
 */
package app.startup2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.TaskStackBuilder;

import com.dramevik.dealstracker.MainActivity;
import com.dramevik.dealstracker.ebay.R;

import app.fetching.DealFetchingServiceConstants;

import app.fetching.DealFetchingServiceStarter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import tasks.StartupTask;

import app.notification.NotificationActionFactory;

public final class ServiceNotificationInitializer implements StartupTask {

    public static final Holder holder = new Holder(null);
    private final NotificationManager notificationManager;
    private final Resources resources;
    private final Context context;

    public ServiceNotificationInitializer(NotificationManager notificationManager, Resources resources, Context context) {
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(context, "context");
        this.notificationManager = notificationManager;
        this.resources = resources;
        this.context = context;
    }

    private final PendingIntent createContentIntent() {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.context);
        Intrinsics.checkNotNullExpressionValue(stackBuilder, "create(...)");
        // The stack holds only the main activity intent, so a tap opens that activity.
        stackBuilder.addNextIntent(MainActivity.Factory.createIntent(this.context));
        // The request code is the current time in milliseconds narrowed to an int, so it varies
        // between calls. The flags come from NotificationActionFactory.
        PendingIntent contentIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), NotificationActionFactory.INSTANCE.getFlags());
        Intrinsics.checkNotNull(contentIntent);
        return contentIntent;
    }

    private final void createChannel(String notificationChannelId) {
        // Notification channels exist only from API 26, so older versions skip channel creation.
        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 2 is NotificationManager.IMPORTANCE_LOW, and the badge is turned off.
            NotificationChannel channel = new NotificationChannel(notificationChannelId, this.resources.getString(R.string.notification_channel_service), 2);
            channel.setShowBadge(false);
            this.notificationManager.createNotificationChannel(channel);
        }
    }

    public static final class Holder {
        public Holder(DefaultConstructorMarker marker) {
            this();
        }

        private Holder() {}
    }

    @Override
    public void initialize() {
        createChannel("channel_service");
        DealFetchingServiceStarter.INSTANCE.initServiceConstants(new DealFetchingServiceConstants(2131231011, R.string.service_notification_title, "channel_service", createContentIntent()));
    }
}
