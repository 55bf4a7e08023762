/*
 * Each test builds MainActivity, switches the bottom bar to Settings and drives the preference
 * fragment found as the nav host's primary fragment. It then checks the preference store, the
 * Koin-provided services that read the store, or the intent an entry started. openSettings must
 * run first, because it fills the activity and settings fields that click, assertProPromptShown
 * and the tests rely on. Robolectric records started activities instead of launching them: the
 * helpers read them from the shadow's queue, and assertOpens builds the screen when one must come
 * up. Background work is waited for by polling, as restartIntent does.
 */
package com.dramevik.dealstracker.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.dramevik.dealstracker.MainActivity;
import com.dramevik.dealstracker.StartedActivities;
import com.dramevik.dealstracker.about.AboutActivity;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.plugin.tutorial.EbayAPITutorialActivity;
import com.dramevik.dealstracker.pluginebayapi.presentation.settings.EbayAPISettingsActivity;
import com.dramevik.dealstracker.preferences.view.AppPreferenceFragment;
import com.dramevik.dealstracker.report.dialog.FeedbackDialogFragment;
import com.dramevik.dealstracker.subscription.filter.GlobalFilterActivity;
import com.dramevik.dealstracker.tutorial.TutorialActivity;

import dialog.TimePickerDialogFragment;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import preferences.PreferenceKey;
import preferences.PreferenceManager;

/** MainActivity → the Settings tab of the bottom bar → each entry, used as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    /**
     * JUnit requires rule fields to be public.
     */
    @Rule public final StartedActivities activities = new StartedActivities();

    /**
     * Both fields are null until openSettings runs and are replaced on each call.
     */
    private MainActivity activity;
    private AppPreferenceFragment settings;

    /**
     * Builds a fresh MainActivity and idles after setup and after the tab click, so the navigation
     * to the settings page is done before the primary fragment is read; the cast fails if another
     * page is primary.
     */
    private AppPreferenceFragment openSettings() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.settings).performClick();
        idle();
        Fragment navHost = activity.getSupportFragmentManager().findFragmentById(R.id.navigation_host_fragment);
        settings = (AppPreferenceFragment) navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        return settings;
    }

    /**
     * Runs the tasks now due on the paused main looper; tasks delayed into the future stay queued,
     * which is why restartIntent also sleeps.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The Koin-provided store: tests read it to see what an entry wrote and write it to set up a
     * state before Settings opens.
     */
    private static PreferenceManager store() {
        return (PreferenceManager) KoinJavaComponent.get(PreferenceManager.class);
    }

    /**
     * Clicks the entry with this key and pops the next started intent, or null if nothing started;
     * an unknown key makes findPreference return null and the click throw.
     */
    private Intent click(String key) {
        settings.findPreference(key).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The started screen is declared in the manifest and comes up. */
    private static android.app.Activity assertOpens(Class<?> screen, Intent started) {
        assertNotNull("nothing started for " + screen.getSimpleName(), started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // resolveActivity returns null for an activity the manifest does not declare, so such an
        // entry fails here rather than only when built.
        assertNotNull(screen.getSimpleName() + " not in the manifest",
                activityOf(started).getPackageManager().resolveActivity(started, 0));
        // Setting the screen up from the started intent runs its create, start and resume with
        // that intent's extras.
        android.app.Activity opened = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), started).setup().get();
        idle();
        return opened;
    }

    private static android.content.Context activityOf(Intent intent) {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    @Test
    public void entriesOpenTheGlobalFiltersTutorialAndAboutScreens() {
        openSettings();
        // Each entry is checked on its own line, so one that starts the wrong screen or none fails
        // there.
        assertOpens(GlobalFilterActivity.class, click("global_filters"));
        assertOpens(TutorialActivity.class, click("pref_start_tutorial"));
        android.app.Activity about = assertOpens(AboutActivity.class, click("pref_about_the_app"));
        // The about screen's first content child is its text, which must end with a line break
        // followed by 1.0.
        android.widget.TextView text = (android.widget.TextView) ((android.view.ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString(), text.getText().toString().endsWith("\n1.0"));
    }

    /** Wi-Fi only, the fetch time frame and night hours switch on, and the wake and the notification settings follow. */
    @Test
    public void wifiOnlyTimeFrameAndNightHoursSwitchOnAndApply() {
        openSettings();
        // Each click turns one switch on; the effects are checked further down through what reads
        // the settings, not only the store.
        click("pref_download_over_wifi_only");
        click("service_operating_time_frame_enabled");
        click("pref_notification_default_night_hours_enabled");

        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        // A sticky battery broadcast with EXTRA_PLUGGED 0 reports an unplugged device and is in
        // place before the wake initializer runs.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0));
        // Makes canScheduleExactAlarms return true while the initializer sets up its alarm.
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ((app.startup2.WakeInitializer) KoinJavaComponent.get(app.startup2.WakeInitializer.class)).initialize();
        idle();
        android.app.AlarmManager alarms = context.getSystemService(android.app.AlarmManager.class);
        try {
            // Sending the scheduled alarm's PendingIntent delivers what the alarm would; a
            // CanceledException becomes a test failure.
            shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        idle();
        // The started service's intent carries the fetch configuration as a parcelable: Wi-Fi only
        // must be set, and the start hour is 7 because nothing changed it here.
        app.valtedor.config.DealFetchingServiceConfig config = shadowOf(context).getNextStartedService()
                .getParcelableExtra("DealFetchingService.Config");
        assertTrue(config.getServiceSettings().isFetchOnlyOnWiFi());
        assertEquals(7, config.getServiceSettings().getOperatingTimeFrameSettings().getStartHour());
        // The defaults the settings source builds for argument 1 now have a time frame.
        assertTrue(((settings.SettingsSource) KoinJavaComponent.get(settings.SettingsSource.class)).defaultSettings(1).hasTimeFrame());
    }

    @Test
    public void fetchIntervalTimeFrameAndRegionsAreStored() {
        openSettings();
        ListPreference interval = settings.findPreference("pref_fetch_interval_wifi");
        interval.performClick();
        idle();
        // A ListPreference shows its choices in an AlertDialog, so the latest dialog is this one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The row is found by its stored value, so the click does not depend on the entries'
        // order; 900 seconds is 15 minutes, matching MINUTES_15.
        int index = interval.findIndexOfValue("900");
        dialog.getListView().performItemClick(null, index, index);
        idle();
        // The Wi-Fi wake delay is looked up by its qualifier; mapSourceToSeconds turns its first
        // emission into seconds.
        rx.time.Source wifi = (rx.time.Source) KoinJavaComponent.get(rx.time.Source.class,
                org.koin.core.qualifier.QualifierKt.named("QUALIFIER_WAKE_DELAY_WIFI"));
        assertEquals(model.FetchInterval.MINUTES_15, store().getEnumValue(PreferenceKey.FETCH_INTERVAL_WIFI_IN_SECONDS));
        // Free build: pro tracker mode is off, so the fetch keeps its default 5 minutes.
        assertEquals(300L, (long) (Long) rx.time.TimeExtensions.mapSourceToSeconds(wifi).blockingFirst());

        ListPreference perPage = settings.findPreference("pref_high_data_usage_plugin_items_per_page");
        assertTrue("the website plug-in's page size is hidden", perPage.isVisible());
        perPage.performClick();
        idle();
        int i120 = perPage.findIndexOfValue("120");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i120, i120);
        idle();
        // The stored enum is compared with the one fromValue gives for 120.
        assertEquals(app.criteria.ItemsPerPage.fromValue("120"), store().getEnumValue(PreferenceKey.HIGH_DATA_USAGE_PLUGIN_ITEMS_PER_PAGE));

        settings.findPreference("service_operating_time_frame").performClick();
        idle();
        TimePickerDialogFragment picker = (TimePickerDialogFragment) settings.getParentFragmentManager()
                .findFragmentByTag("AppPreferenceFragment.TimeFrameStartTag");
        // onTimeSet is called directly with 6:30 on the picker found by its tag; the hour and the
        // minute are stored as separate longs.
        picker.onTimeSet(null, 6, 30);
        assertEquals(6L, (long) store().getLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_START_TIME_HOUR));
        assertEquals(30L, (long) store().getLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_START_TIME_MINUTE));

        androidx.preference.MultiSelectListPreference regions = settings.findPreference("pref_current_locations");
        // callChangeListener runs the change listener without changing the value; false means an
        // empty set is refused.
        assertFalse("an empty region choice must be refused", regions.callChangeListener(Collections.emptySet()));
        regions.performClick();
        idle();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        int de = regions.findIndexOfValue("DE");
        // Tapping the DE row checks it, and only the positive button commits the choice to the
        // preference.
        choice.getListView().performItemClick(choice.getListView().getChildAt(de), de, de);
        choice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The location provider, read afterwards, includes Germany.
        assertTrue(((locations.LocationProvider) KoinJavaComponent.get(locations.LocationProvider.class))
                .getCurrentLocations().contains(app.criteria.Country.fromValue("DE")));
    }

    @Test
    public void notificationSettings() {
        openSettings();
        settings.findPreference("night_hours_time_frame_end").performClick();
        idle();
        TimePickerDialogFragment picker = (TimePickerDialogFragment) settings.getParentFragmentManager()
                .findFragmentByTag("AppPreferenceFragment.MitaTiaTimeEndTag");
        // 8:15 is set as the end of night hours, again split into hour and minute.
        picker.onTimeSet(null, 8, 15);
        assertEquals(8L, (long) store().getLong(PreferenceKey.NIGHT_HOURS_END_TIME_HOUR));
        assertEquals(15L, (long) store().getLong(PreferenceKey.NIGHT_HOURS_END_TIME_MINUTE));

        Intent sound = click("pref_notification_sound");
        assertNotNull("the sound entry opens nothing", sound);
        // Android 8+: the sound is the new-deals channel's, set in the system's channel screen.
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, sound.getAction());
        assertEquals("channel_new_deals", sound.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    @Test
    public void freeBuildShowsTheProPromptAndKeepsProModeOff() {
        openSettings();
        TwoStatePreference proMode = settings.findPreference("pref_pro_tracker_mode");
        // In the free build the switch is refused: it stays unchecked, the store stays false, and
        // a snackbar appears.
        proMode.performClick();
        idle();
        assertFalse(proMode.isChecked());
        assertFalse(store().getBoolean(PreferenceKey.PRO_TRACKER_MODE_ON));
        assertProPromptShown();

        ListPreference browser = settings.findPreference("pref_deal_browser_type");
        String before = browser.getValue();
        browser.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking row 1 must leave the browser choice as it was before.
        dialog.getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals(before, browser.getValue());
    }

    private void assertProPromptShown() {
        // The snackbar sits in the view hierarchy, so its text is found from the root view by
        // Material's id.
        android.widget.TextView text = settings.getView().getRootView().findViewById(
                com.google.android.material.R.id.snackbar_text);
        assertNotNull("no pro prompt", text);
        assertEquals(activity.getString(R.string.only_in_pro_version), text.getText().toString());
    }

    @Test
    public void apiPluginToggleOpensItsTutorialAndTheReportDialogShows() {
        openSettings();
        // Turning the plug-in on opens its tutorial first, and the setting stays off until the
        // tutorial enables it.
        assertOpens(EbayAPITutorialActivity.class, click("pref_ebay_api_plugin_enabled"));
        assertFalse(store().getBoolean(PreferenceKey.EBAY_API_PLUGIN_ENABLED));

        settings.findPreference("pref_send_report").performClick();
        idle();
        // The feedback dialog is found among the activity's fragments by its type.
        DialogFragment report = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeedbackDialogFragment).findFirst().orElse(null);
        assertNotNull(report);
        // This is a framework AlertDialog, not the appcompat one used by the list dialogs above.
        android.app.AlertDialog form = (android.app.AlertDialog) report.getDialog();
        ((android.widget.EditText) form.findViewById(R.id.feedback_email)).setText("user@example.com");
        ((android.widget.EditText) form.findViewById(R.id.feedback_content)).setText("The list stays empty");
        // Confirming with an address and a message starts a SENDTO intent whose text includes the
        // message.
        form.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("The list stays empty"));
    }

    /** Waits for the switch's background work (a 500 ms delay, then the restart). */
    private static Intent restartIntent(android.app.Activity from) {
        // Up to 100 rounds of idling and a 50 ms sleep, about 5 seconds, well past the 500 ms
        // delay; any other started intent popped along the way is dropped.
        for (int i = 0; i < 100; i++) {
            idle();
            Intent started = shadowOf(from).getNextStartedActivity();
            // The restart is matched by a class name ending in ProcessPhoenix.
            if (started != null && started.getComponent().getClassName().endsWith("ProcessPhoenix")) {
                return started;
            }
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // null makes assertRestartsInto fail with its "no restart" message.
        return null;
    }

    @Test
    public void apiTutorialEnablesThePluginAndRestartsIntoItsSettings() {
        openSettings();
        Intent tutorial = click("pref_ebay_api_plugin_enabled");
        android.app.Activity screen = Robolectric.buildActivity(EbayAPITutorialActivity.class, tutorial).setup().get();
        idle();
        // The enable button stores the setting and triggers the restart that restartIntent waits
        // for.
        screen.findViewById(R.id.api_tutorial_enable).performClick();
        Intent restart = restartIntent(screen);
        assertTrue(store().getBoolean(PreferenceKey.EBAY_API_PLUGIN_ENABLED));
        assertRestartsInto(EbayAPISettingsActivity.class, restart);
    }

    private static void assertRestartsInto(Class<?> screen, Intent restart) {
        assertNotNull("no restart", restart);
        // The intents to start after the restart travel under phoenix_restart_intents; only the
        // first is checked.
        Intent next = (Intent) restart.getParcelableArrayListExtra("phoenix_restart_intents").get(0);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withTheApiPluginOnItsKeysOpenAndTurningItOffAsksFirst() {
        // The plug-in is on in the store before Settings is built, so its entries open in their on
        // state.
        store().putBoolean(PreferenceKey.EBAY_API_PLUGIN_ENABLED, true);
        openSettings();
        assertOpens(EbayAPISettingsActivity.class,
                click("pref_ebay_api_plugin_config"));

        TwoStatePreference toggle = settings.findPreference("pref_ebay_api_plugin_enabled");
        toggle.performClick();
        idle();
        // Clicking the on switch only asks: the store keeps true until the question is confirmed.
        assertTrue("turned off without asking", store().getBoolean(PreferenceKey.EBAY_API_PLUGIN_ENABLED));
        // The question is a DialogFragment found by its tag, and its dialog is a framework
        // AlertDialog.
        android.app.AlertDialog ask = (android.app.AlertDialog) ((DialogFragment) settings.getParentFragmentManager()
                .findFragmentByTag("AppPreferenceFragment.DIALOG_TAG")).getDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming turns the plug-in off, then restarts into MainActivity.
        Intent restart = restartIntent(activity);
        assertFalse(store().getBoolean(PreferenceKey.EBAY_API_PLUGIN_ENABLED));
        assertRestartsInto(MainActivity.class, restart);
    }
}
