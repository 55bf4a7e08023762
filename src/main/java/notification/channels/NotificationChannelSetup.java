package notification.channels;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.google.android.gms.ads.internal.util.v2_2;
import com.google.android.gms.ads.internal.util.w2_2;
import com.dramevik.dealstracker.ebay.R;

import app.resources.AppConfig;

import helpers.NotificationHelper;

import app.locator.Services;

import app.log.Logger;

import notification.CompositeNotificationCreator;
import notification.EnhancedNotificationCreator;
import notification.PowerAwareNotificationCreator;
import notification.SimplifiedNotificationCreator;

import app.prefs.RemotePreferenceManager;

/**
 * Registers the notification creators and, on API 26 and above, the app's two notification
 * channels.
 */
public class NotificationChannelSetup extends NotificationHelper {
   public NotificationChannelSetup(Context context, Logger logger, RemotePreferenceManager preferenceManager) {
      super(context, logger);
      // The composite creator is always added. The power-aware creator is added after it, and only
      // in debug builds.
      this.addNotificationCreator(new CompositeNotificationCreator(context, Services.get(), new EnhancedNotificationCreator(context, preferenceManager), new SimplifiedNotificationCreator(context)));
      if (AppConfig.isDebugEnabled()) {
         this.addNotificationCreator(new PowerAwareNotificationCreator(context, (PowerManager)context.getSystemService("power")));
      }

   }

   @Override
   protected void createChannels(NotificationManager notificationManager) {
      // The parent's channels are created first, and these two are added after them.
      super.createChannels(notificationManager);
      // Notification channels exist only from Android 8.0 (API 26). Older versions skip this
      // block.
      if (Build.VERSION.SDK_INT >= 26) {
         // Importance 4 is high, 2 is low.
         w2_2.a();
         // Re-creating an existing channel id does not reset the importance the user has set, so a
         // changed importance needs a new id.
         notificationManager.createNotificationChannel(v2_2.a("channel_new_deals", this.context.getString(R.string.notification_channel_deals), 4));
         w2_2.a();
         notificationManager.createNotificationChannel(v2_2.a("channel_miscellaneous", this.context.getString(R.string.notification_channel_miscellaneous), 2));
      }

   }
}
