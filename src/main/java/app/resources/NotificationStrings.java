package app.resources;

import com.dramevik.dealstracker.ebay.R;

/**
 * String resource ids for the notification settings.
 */
public abstract class NotificationStrings {

    public static final int channelSoundTitle = R.string.notification_channel_sound_title;
}
