/*
 * Builds a fixed-text notification for a subscription bundle, with no prices, image or per-offer
 * counts. Tapping it opens MainActivity with the deal list on top, sorted by update date, without
 * filters and with every offer URL. The result id is the subscription id cast to int, while the
 * deal list intent is wrapped with the constant 1000.
 */
package notification;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.dramevik.dealstracker.MainActivity;
import com.dramevik.dealstracker.deal.list.DealListActivity;
import com.dramevik.dealstracker.ebay.R;

import app.deals2.DealOffer;
import app.deals2.DealSubscription;
import app.deals2.FilterOption;

import extensions.NotificationExtensionsKt;

import app.notification.NotificationActionFactory;

import notification2.NotificationBehaviour;
import notification2.SubscriptionBundle;

import notificationclear.NotificationClearLifecycleCallbacks;

import notifier.NotificationCreator;
import notifier.NotificationResult;

import java.util.List;

public class FreeDealNotificationCreator extends NotificationCreator {
    public FreeDealNotificationCreator(Context context) {
        super(context, SubscriptionBundle.class);
    }

    @Override
    public NotificationResult[] create(Object args) {
        // The cast throws ClassCastException for any argument that is not a SubscriptionBundle.
        return createNotifications((SubscriptionBundle) args);
    }

    public NotificationResult[] createNotifications(SubscriptionBundle args) {
        DealSubscription subscription = args.getSubscription();
        int id = (int) subscription.getId();
        List<String> urls = (List<String>) com.annimon.stream.Stream.of(args.getItems()).map(item -> ((DealOffer) item).getUrl()).collect(com.annimon.stream.Collectors.toList());
        TaskStackBuilder.create(this.context).addNextIntent(MainActivity.createIntent(this.context));
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.context);
        stackBuilder.addNextIntent(MainActivity.createIntent(this.context));
        // The sort option and the filter flag are fixed here, whereas DealNotificationCreator
        // derives them from the offers and remote config.
        stackBuilder.addNextIntent(NotificationClearLifecycleCallbacks.Companion.wrapIntent(DealListActivity.createIntentForDeal(this.context, subscription.getId(), FilterOption.UPDATE_DATE, urls, false), 1000));
        // The request code is the clock cast to int, so it differs between calls made in different
        // milliseconds.
        PendingIntent contentIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), NotificationActionFactory.INSTANCE.getFlags());
        // Priority 1 is PRIORITY_HIGH; auto-cancel removes the notification on tap.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "channel_new_deals").setContentTitle(getResourceString(R.string.notification_title_free)).setContentText(getResourceString(R.string.notification_content_free)).setSmallIcon(R.drawable.ic_notification).setContentIntent(contentIntent).setPriority(1).setAutoCancel(true);
        // As in DealNotificationCreator, a non-null ringtone URI sets the sound, and whether one
        // was set is passed on to setGroupAlertMode.
        NotificationExtensionsKt.setGroupAlertMode(builder, attachRingtone(builder, args.getNotificationBehaviour()));
        return new NotificationResult[]{new NotificationResult(id, builder.build())};
    }

    private String getResourceString(int id) {
        return this.context.getResources().getString(id);
    }

    private boolean attachRingtone(NotificationCompat.Builder builder, NotificationBehaviour plugin) {
        Uri ringtoneUri = plugin.getRingtoneUri();
        if (ringtoneUri == null) {
            return false;
        }
        builder.setSound(ringtoneUri);
        return true;
    }
}
