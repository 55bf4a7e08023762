/*
 * Sets up app notifications on top of a shared helper. The constructor registers the notification
 * creators, and createChannels adds two app channels after the helper's own. Deal notifications go
 * through a selector that chooses between the deal and free-deal creators using the search filter
 * state. An idle-mode creator is added only when debug is enabled.
 */
package notification.channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.dramevik.dealstracker.ebay.R;

import app.resources.AppConfig;

import notifications.NotificationHelper;

import app.locator.Services;

import app.log.Logger;

import notification.DealNotificationCreator;
import notification.FreeDealNotificationCreator;
import notification.IdleModeNotificationCreator;
import notification.NotificationCreatorSelector;

import app.prefs.RemotePreferenceManager;

public class NotificationChannelSetup extends NotificationHelper {
   public NotificationChannelSetup(Context context, Logger logger, RemotePreferenceManager preferenceManager) {
      super(context, logger);
      // The search filter state is fetched once, here at construction, and handed to the selector.
      this.addNotificationCreator(new NotificationCreatorSelector(context, Services.getSearchFilterState(), new DealNotificationCreator(context, preferenceManager), new FreeDealNotificationCreator(context)));
      if (AppConfig.isDebugEnabled()) {
         // "power" is the service name PowerManager is registered under.
         this.addNotificationCreator(new IdleModeNotificationCreator(context, (PowerManager)context.getSystemService("power")));
      }

   }

   @Override
   protected void createChannels(NotificationManager notificationManager) {
      // The parent's channels are created first; the two below come after them.
      super.createChannels(notificationManager);
      // Notification channels exist only from API 26; on older versions nothing more is created.
      if (Build.VERSION.SDK_INT >= 26) {
         // Importance 4 is high, 2 is low.
         // Re-creating an existing channel id does not reset the importance the user has set, so a
         // changed importance needs a new id.
         notificationManager.createNotificationChannel(new NotificationChannel("channel_new_deals", this.context.getString(R.string.notification_channel_deals), 4));
         notificationManager.createNotificationChannel(new NotificationChannel("channel_miscellaneous", this.context.getString(R.string.notification_channel_miscellaneous), 2));
      }

   }
}
