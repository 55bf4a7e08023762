package com.dramevik.dealstracker.base.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomizableRingtonePreferenceTest {

    private final List<Intent> started = new ArrayList<>();
    private final List<Object> changes = new ArrayList<>();

    private CustomizableRingtonePreference preference(boolean settingsOpened) {
        CustomizableRingtonePreference preference =
                new CustomizableRingtonePreference(RuntimeEnvironment.getApplication());
        preference.setActivityStarter((intent, requestCode) -> started.add(intent));
        preference.setSettingsLauncher(() -> settingsOpened);
        preference.setOnPreferenceChangeListener((p, value) -> changes.add(value));
        return preference;
    }

    @Test
    public void channelSettingsTakePrecedenceOverThePicker() {
        preference(true).performClick();
        assertEquals(0, started.size());
    }

    @Test
    public void pickedSoundReachesTheChangeListener() {
        CustomizableRingtonePreference preference = preference(false);
        preference.performClick();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, started.get(0).getAction());

        Uri uri = Uri.parse("content://media/internal/audio/media/7");
        Intent result = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri);
        preference.handleActivityResult(CustomizableRingtonePreference.REQUEST_CODE_RINGTONE_PICKER,
                Activity.RESULT_CANCELED, result);
        preference.handleActivityResult(1, Activity.RESULT_OK, result);
        assertEquals(0, changes.size());

        preference.handleActivityResult(CustomizableRingtonePreference.REQUEST_CODE_RINGTONE_PICKER,
                Activity.RESULT_OK, result);
        assertEquals(uri.toString(), changes.get(0));
    }
}
