/*
 * Builds a diagnostic notification on the miscellaneous channel that shows whether the device is
 * in idle mode and the result carried by the plugin value; tapping it brings MainActivity forward.
 */
package notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.dramevik.dealstracker.MainActivity;
import com.dramevik.dealstracker.ebay.R;

import app.notification.NotificationActionFactory;

import notification2.PluginExtraValue;

import notifier.NotificationCreator;
import notifier.NotificationResult;

import java.text.DateFormat;
import java.util.Calendar;

public class IdleModeNotificationCreator extends NotificationCreator {
    private final DateFormat dateFormat;
    private final PowerManager powerManager;

    public IdleModeNotificationCreator(Context context, PowerManager powerManager) {
        super(context, PluginExtraValue.class);
        this.dateFormat = DateFormat.getDateTimeInstance();
        this.powerManager = powerManager;
    }

    @Override
    public NotificationResult[] create(Object args) {
        // The cast throws ClassCastException for any argument that is not a PluginExtraValue.
        return createNotifications((PluginExtraValue) args);
    }

    public NotificationResult[] createNotifications(PluginExtraValue args) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(args.getTimestamp());
        Intent intent = new Intent(this.context, (Class<?>) MainActivity.class);
        // 603979776 is FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_SINGLE_TOP, so an existing
        // MainActivity is brought forward instead of a new one being stacked.
        intent.setFlags(603979776);
        // The fixed request code 1 with an identical intent yields the same PendingIntent identity
        // each time.
        PendingIntent activity = PendingIntent.getActivity(this.context, 1, intent, NotificationActionFactory.INSTANCE.getFlags());
        // isDeviceIdleMode exists only from API 23, so older devices report false.
        boolean isDeviceIdleMode = Build.VERSION.SDK_INT >= 23 ? this.powerManager.isDeviceIdleMode() : false;
        return new NotificationResult[]{new NotificationResult(-1, new NotificationCompat.Builder(this.context, "channel_miscellaneous").setAutoCancel(true).setContentIntent(activity).setSmallIcon(R.drawable.ic_bug_report_black_24px).setContentTitle("IdleMode: " + isDeviceIdleMode).setContentText("Result:" + args.getExtra().getResult()).build())};
    }
}
