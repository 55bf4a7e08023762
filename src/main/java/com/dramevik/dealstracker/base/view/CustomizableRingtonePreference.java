package com.dramevik.dealstracker.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.preference.Preference;

import kotlin.jvm.functions.Function0;

/**
 * Notification sound setting. A click first asks the settings launcher (the system's per-channel
 * sound settings where they exist); when it opened nothing, the ringtone picker is started through
 * the activity starter and the picked sound comes back through handleActivityResult to the change
 * listener, as a URI string.
 */
public class CustomizableRingtonePreference extends Preference {

    public static final int REQUEST_CODE_RINGTONE_PICKER = 4107;

    public interface ActivityStarter {
        void startActivityForResult(Intent intent, int requestCode);
    }

    private ActivityStarter activityStarter;
    private Function0<Boolean> settingsLauncher;

    public CustomizableRingtonePreference(Context context) {
        super(context);
    }

    public CustomizableRingtonePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivityStarter(ActivityStarter activityStarter) {
        this.activityStarter = activityStarter;
    }

    public void setSettingsLauncher(Function0<Boolean> settingsLauncher) {
        this.settingsLauncher = settingsLauncher;
    }

    @Override
    protected void onClick() {
        if (settingsLauncher != null && settingsLauncher.invoke()) {
            return;
        }
        if (activityStarter != null) {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getTitle())
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
            activityStarter.startActivityForResult(intent, REQUEST_CODE_RINGTONE_PICKER);
        }
    }

    /**
     * Only the picker's own, successful result is taken; a result without a URI changes nothing.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_RINGTONE_PICKER || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        if (uri != null) {
            callChangeListener(uri.toString());
        }
    }
}
