/*
 * Settings screen fragment that builds its preference list from XML, looks up the preferences it
 * adjusts in onCreateView, and wires each one to a listener that stores values through
 * preferenceManager or opens another screen or dialog. Summaries and visibility are computed from
 * stored values, remote config and the active plugin, then refreshed by onSettingChanged, which
 * preferenceManager calls only between onStart and onStop. Time pickers and the eBay API disable
 * dialog are shown with this fragment as their target and report back through onTimeSet and onOk.
 * Here the picker tag, not the request code, decides which stored time changes. An argument may
 * name a preference whose dialog opens once the view exists.
 */
package com.dramevik.dealstracker.preferences.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import region.SearchRegionAvailability;

import com.dramevik.dealstracker.about.AboutActivity;
import com.dramevik.dealstracker.base.view.CustomizableRingtonePreference;
import com.dramevik.dealstracker.common.model.shipping.ShippingCountryModel;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.plugin.tutorial.EbayAPITutorialActivity;
import com.dramevik.dealstracker.report.dialog.FeedbackDialogFragment;
import com.dramevik.dealstracker.subscription.filter.GlobalFilterActivity;
import com.dramevik.dealstracker.tutorial.TutorialActivity;

import app.dialog.SimpleDialogFragment;
import dialog.TimePickerDialogFragment;

import kotlin.Unit;

import preferences.PreferenceManager;
import preferences.PreferenceKey;

import app.prefs.RemotePreferenceManager;
import app.prefs.RemoteConfigKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.koin.java.KoinJavaComponent;
import org.koin.core.qualifier.QualifierKt;

import shipping.ShippingCountryChoices;

import app.deals2.FilterOption;
import model.FetchInterval;

import app.filter8.SortAvailabilityChecker;
import app.filter8.SortEnumLabelMapper;

import app.location.AvailabilityCheck;
import app.webview.conditions.WebViewCondition;
import app.filter5.SearchFilterState;
import app.notification.NotificationHandler;
import app.testnotification.TestNotificationSender;
import config.AppConfiguration;
import app.plugin.SolnoVelSwitcher;
import app.locale.LocaleProvider;
import app.cleanup.IsShippingAvailableUseCase;
import deal.refresh.DealOfferRefresher;
import rx.time.Source;
import rx.time.TimeExtensions;
import app.criteria.Country;
import app.criteria.ItemsPerPage;
import deals.ui.ProVersionPrompts;
import analytics.Analytics;
import analytics.AnalyticsSession;
import share.ShareHandler;
import events.AnalyticsEvent;
import events.ScreenViewEvent;
import tracking.AnalyticsExtras;

/**
 * Implements both dialog listener interfaces so the pickers and the confirmation dialog, each
 * given this fragment as target, can call back into it.
 */
public class AppPreferenceFragment extends PreferenceFragmentCompat
        implements SimpleDialogFragment.Listener, TimePickerDialogFragment.Listener {

    /**
     * Argument key whose value is a preference key; openDialogPreferenceFromArguments opens that
     * preference's dialog, and resolveDialogKey may redirect the shipping country key to the
     * postal code.
     */
    public static final String EXTRA_PREFERENCE_DIALOG_TO_SHOW = "AppPreferenceFragment.EXTRA_PREFERENCE_DIALOG_TO_SHOW";

    /**
     * Request code set with the eBay API disable dialog's target fragment; the four time pickers
     * use 1000 to 1003 instead.
     */
    private static final int REQUEST_CODE_DIALOG_EBAY_API_DISABLE = 1992;

    /**
     * Every collaborator is resolved from Koin while the fragment object is constructed, before
     * any lifecycle callback, so each type must be registered in the Koin graph for construction
     * to succeed.
     */
    private final PreferenceManager preferenceManager = (PreferenceManager) KoinJavaComponent.get(PreferenceManager.class);
    private final RemotePreferenceManager remotePreferenceManager = (RemotePreferenceManager) KoinJavaComponent.get(RemotePreferenceManager.class);
    private final AvailabilityCheck availabilityCheck = (AvailabilityCheck) KoinJavaComponent.get(AvailabilityCheck.class);
    private final WebViewCondition webViewCondition = (WebViewCondition) KoinJavaComponent.get(WebViewCondition.class);
    private final SearchFilterState searchFilterState = (SearchFilterState) KoinJavaComponent.get(SearchFilterState.class);
    private final NotificationHandler notificationHandler = (NotificationHandler) KoinJavaComponent.get(NotificationHandler.class);
    private final TestNotificationSender testNotificationSender = (TestNotificationSender) KoinJavaComponent.get(TestNotificationSender.class);
    private final SortEnumLabelMapper sortEnumLabelMapper = (SortEnumLabelMapper) KoinJavaComponent.get(SortEnumLabelMapper.class);
    private final AppConfiguration appConfiguration = (AppConfiguration) KoinJavaComponent.get(AppConfiguration.class);
    private final SolnoVelSwitcher solnoVelSwitcher = (SolnoVelSwitcher) KoinJavaComponent.get(SolnoVelSwitcher.class);
    private final LocaleProvider localeProvider = (LocaleProvider) KoinJavaComponent.get(LocaleProvider.class);
    private final SortAvailabilityChecker sortAvailabilityChecker = (SortAvailabilityChecker) KoinJavaComponent.get(SortAvailabilityChecker.class);
    private final SearchRegionAvailability searchRegionAvailability = (SearchRegionAvailability) KoinJavaComponent.get(SearchRegionAvailability.class);
    private final IsShippingAvailableUseCase isShippingAvailableUseCase = (IsShippingAvailableUseCase) KoinJavaComponent.get(IsShippingAvailableUseCase.class);
    private final DealOfferRefresher dealOfferRefresher = (DealOfferRefresher) KoinJavaComponent.get(DealOfferRefresher.class);
    /**
     * Both fields have the same type and differ only by named qualifier; the cellular one drives
     * fetchIntervalPreference and the WiFi one drives fetchIntervalWifiPreference.
     */
    private final Source elroNorCellularSource = (Source) KoinJavaComponent.get(Source.class, QualifierKt.named("QUALIFIER_WAKE_DELAY_CELLULAR"));
    private final Source elroNorWifiSource = (Source) KoinJavaComponent.get(Source.class, QualifierKt.named("QUALIFIER_WAKE_DELAY_WIFI"));

    /**
     * Filled by findPreference in onCreateView, and the three shipping fields in
     * setupShippingPreferences, so no method that reads them may run before onCreateView.
     */
    private PreferenceScreen mainPreferenceScreen;
    private Preference sendReportPreference;
    private Preference testNotificationPreference;
    private CheckBoxPreference proTrackerModePreference;
    private ListPreference dealBrowserTypePreference;
    private ListPreference fetchIntervalPreference;
    private ListPreference fetchIntervalWifiPreference;
    private ListPreference defaultDealListSortPreference;
    private CustomizableRingtonePreference notificationSoundPreference;
    private CheckBoxPreference ebayApiPluginPreference;
    private Preference ebayApiConfigPreference;
    private Preference apiCategoryPreference;
    private Preference globalFiltersPreference;
    private MultiSelectListPreference currentLocationsPreference;
    private Preference serviceTimeFrameStartPreference;
    private Preference serviceTimeFrameEndPreference;
    private Preference mitaTiaEnabledPreference;
    private Preference mitaTiaStartPreference;
    private Preference mitaTiaEndPreference;
    private CheckBoxPreference notifyOnlyNewDealsPreference;
    private ListPreference highDataUsageItemsPerPagePreference;
    private CheckBoxPreference currencyConversionPreference;
    private Preference shippingPreference;
    private ListPreference shippingCountryPreference;
    private EditTextPreference postalCodePreference;

    /**
     * Held in a field so onStop removes the very instance onStart added; writing
     * this::onSettingChanged at each call would yield a different object.
     */
    private final PreferenceManager.PreferenceListener proModeListener = this::onSettingChanged;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates the whole hierarchy from R.xml.preferences; the lookups in onCreateView depend
        // on the keys defined there.
        setPreferencesFromResource(R.xml.preferences, rootKey);

        // A null state means a first creation, so a recreation after rotation does not log a
        // second screen view.
        if (savedInstanceState == null) {
            AnalyticsSession.getInstance().logEvent(new ScreenViewEvent("AppPreferenceFragment"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code; the ringtone preference started its
        // picker through the startActivityForResult reference wired in setupRingtonePreference.
        notificationSoundPreference.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preference hierarchy exists once super.onCreateView returns, so lookups start here;
        // each cast must match the element type in the XML or a ClassCastException is thrown.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mainPreferenceScreen = (PreferenceScreen) findPreference("preference_screen_main");
        sendReportPreference = findPreference("pref_send_report");
        testNotificationPreference = findPreference("pref_test_notification");
        proTrackerModePreference = (CheckBoxPreference) findPreference("pref_pro_tracker_mode");
        dealBrowserTypePreference = (ListPreference) findPreference("pref_deal_browser_type");
        fetchIntervalPreference = (ListPreference) findPreference("pref_fetch_interval");
        fetchIntervalWifiPreference = (ListPreference) findPreference("pref_fetch_interval_wifi");
        defaultDealListSortPreference = (ListPreference) findPreference("pref_default_deal_list_sort");
        notificationSoundPreference = (CustomizableRingtonePreference) findPreference("pref_notification_sound");
        ebayApiPluginPreference = (CheckBoxPreference) findPreference("pref_ebay_api_plugin_enabled");
        ebayApiConfigPreference = findPreference("pref_ebay_api_plugin_config");
        apiCategoryPreference = findPreference("api_category");
        globalFiltersPreference = findPreference("global_filters");
        currentLocationsPreference = (MultiSelectListPreference) findPreference("pref_current_locations");
        serviceTimeFrameStartPreference = findPreference("service_operating_time_frame");
        serviceTimeFrameEndPreference = findPreference("service_operating_time_end");
        mitaTiaEnabledPreference = findPreference("pref_notification_default_night_hours_enabled");
        mitaTiaStartPreference = findPreference("night_hours_time_frame_start");
        mitaTiaEndPreference = findPreference("night_hours_time_frame_end");
        notifyOnlyNewDealsPreference = (CheckBoxPreference) findPreference("pref_notification_default_notify_only_about_new_deals_enabled");
        highDataUsageItemsPerPagePreference = (ListPreference) findPreference("pref_high_data_usage_plugin_items_per_page");
        currencyConversionPreference = (CheckBoxPreference) findPreference("pref_currency_conversion_enabled");

        // Entry arrays are set before listeners and summaries, which read values against these
        // entries.
        loadDefaultSortEntries();
        updateDealBrowserEntries();
        updateHighDataUsageItemsPreference();

        // Order matters below: setupFetchIntervalPreference reads proTrackerModePreference, and
        // setupShippingPreferences must finish before onViewCreated, where resolveDialogKey reads
        // shippingCountryPreference.
        sendReportPreference.setOnPreferenceClickListener(this::onSendReportClicked);
        updateRingtonePreference();
        setupRingtonePreference();
        setupTestNotificationPreference();
        setupTutorialAndAboutPreferences();
        setupEbayApiPreferences();
        setupGlobalFiltersPreference();
        setupCurrentLocationsPreference();
        setupMitaTiaPreferences();
        setupServiceTimeFramePreferences();
        updateCurrencyConversionPreference();
        setupShippingPreferences();

        // When searchFilterState.isAvailable() is false the browser type list is labelled inactive
        // and every change to it is rejected with a Pro prompt.
        if (!searchFilterState.isAvailable()) {
            setupBrowserTypePreference();
        }
        // When searchFilterState.isSelected() is false the Pro tracker checkbox is labelled
        // inactive and reset on each click; onSettingChanged also skips its pro mode work in this
        // state.
        if (!searchFilterState.isSelected()) {
            setupProModePreference();
        }
        // Both interval lists share one setup path; only the source, the list and the key they
        // store under differ.
        setupFetchIntervalPreference(elroNorCellularSource, fetchIntervalPreference, PreferenceKey.FETCH_INTERVAL_IN_SECONDS);
        setupFetchIntervalPreference(elroNorWifiSource, fetchIntervalWifiPreference, PreferenceKey.FETCH_INTERVAL_WIFI_IN_SECONDS);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only while started, so stored changes arriving while the screen is stopped do
        // not reach onSettingChanged.
        preferenceManager.addListener(proModeListener);

        // Runs on every start so the night hour summaries and the notify-only-new-deals box show
        // values that changed while the screen was stopped.
        updateMitaTiaSummaries();
    }

    @Override
    public void onStop() {
        super.onStop();

        preferenceManager.removeListener(proModeListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has filled every preference field, which resolveDialogKey needs.
        openDialogPreferenceFromArguments();
    }

    @Override
    public void onOk() {
        // Positive button of the eBay API disable dialog: switches the plugin off using the
        // schedulers localeProvider returns; subscribe() has no handlers, so the outcome is not
        // observed here.
        solnoVelSwitcher.switchPlugin(false)
                .subscribeOn(localeProvider.getTimeZone())
                .observeOn(localeProvider.getCountry())
                .subscribe();
    }

    @Override
    public void onNeutral() {
        // no-op
    }

    @Override
    public void onDismissed() {
        // no-op
    }

    /**
     * Called by every picker this fragment shows; the tag given to showTimeFramePickerDialog picks
     * the hour and minute keys. Example: choosing 22:30 from the night hours start picker stores
     * 22 and 30 under NIGHT_HOURS_START_TIME_HOUR and _MINUTE, then rebuilds the night hour
     * summaries. A tag matching no case stores nothing.
     */
    @Override
    public void onTimeSet(int hour, int minute, String tag) {
        switch (tag) {
            case "AppPreferenceFragment.MitaTiaTimeStartTag":
                preferenceManager.putLong(PreferenceKey.NIGHT_HOURS_START_TIME_HOUR, hour);
                preferenceManager.putLong(PreferenceKey.NIGHT_HOURS_START_TIME_MINUTE, minute);
                updateMitaTiaSummaries();
                break;
            case "AppPreferenceFragment.MitaTiaTimeEndTag":
                preferenceManager.putLong(PreferenceKey.NIGHT_HOURS_END_TIME_HOUR, hour);
                preferenceManager.putLong(PreferenceKey.NIGHT_HOURS_END_TIME_MINUTE, minute);
                updateMitaTiaSummaries();
                break;
            case "AppPreferenceFragment.TimeFrameStartTag":
                preferenceManager.putLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_START_TIME_HOUR, hour);
                preferenceManager.putLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_START_TIME_MINUTE, minute);
                updateServiceTimeFrameSummaries();
                break;
            case "AppPreferenceFragment.TimeFrameEndTag":
                preferenceManager.putLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_END_TIME_HOUR, hour);
                preferenceManager.putLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_END_TIME_MINUTE, minute);
                updateServiceTimeFrameSummaries();
                break;
        }
    }

    /**
     * Only the shipping country key is redirected: if the country list is both visible and enabled
     * its dialog opens, otherwise the postal code dialog opens instead. For example, with no
     * shipping countries the list is hidden, so the postal code editor appears. Any other key is
     * returned as given.
     */
    private String resolveDialogKey(@NonNull String dialogKey) {
        if (dialogKey.equals(PreferenceKey.SHIPPING_COUNTRY_ID.getKey())) {
            if (shippingCountryPreference.isVisible() && shippingCountryPreference.isEnabled()) {
                return PreferenceKey.SHIPPING_COUNTRY_ID.getKey();
            }
            return PreferenceKey.SHIPPING_POSTAL_CODE.getKey();
        }
        return dialogKey;
    }

    private long readFetchInterval(@NonNull Source intervalSource) {
        // blockingFirst holds the calling thread, the main thread in every caller here, until the
        // mapped source emits; the cast assumes it emits a Long.
        return (Long) TimeExtensions.mapSourceToSeconds(intervalSource).blockingFirst();
    }

    private void setupBrowserTypePreference() {
        // onBrowserTypeClicked returns false, so the list never accepts a new value; the inactive
        // label is prepended to the summary from the XML.
        dealBrowserTypePreference.setOnPreferenceChangeListener(this::onBrowserTypeClicked);
        dealBrowserTypePreference.setSummary(getString(R.string.preference_inactive) + " " + dealBrowserTypePreference.getSummary());
    }

    private void setupProModePreference() {
        // A click listener, not a change listener, so the checkbox toggles first and
        // onProModeClicked then resets it.
        proTrackerModePreference.setOnPreferenceClickListener(this::onProModeClicked);
        proTrackerModePreference.setSummary(getString(R.string.preference_inactive) + " " + proTrackerModePreference.getSummary());
    }

    private void updateRingtonePreference() {
        // The summary shows the title notificationHandler reports for the current sound, not the
        // raw URI.
        notificationSoundPreference.setSummary(notificationHandler.getSoundTitle());
    }

    private void setupFetchIntervalPreference(@NonNull Source intervalSource,
                                              @NonNull ListPreference intervalPreference,
                                              @NonNull PreferenceKey preferenceKey) {
        // The lambda captures the key and list so one handler serves both the cellular and the
        // WiFi interval.
        intervalPreference.setOnPreferenceChangeListener((preference, newValue) ->
                onFetchIntervalChanged(preferenceKey, intervalPreference, preference, newValue));
        // The initial summary and selected index come from the source rather than the list's own
        // persisted string.
        updateFetchIntervalPreference(proTrackerModePreference.isChecked(), readFetchInterval(intervalSource), intervalPreference);
    }

    private void setupRingtonePreference() {
        // Picker results come back through this fragment's onActivityResult, which hands them to
        // the preference; settings open through notificationHandler.
        notificationSoundPreference.setActivityStarter(this::startActivityForResult);
        notificationSoundPreference.setSettingsLauncher(notificationHandler::openSettings);
        notificationSoundPreference.setOnPreferenceChangeListener(this::onRingtoneChanged);
    }

    private void setupTutorialAndAboutPreferences() {
        // Looked up inline and not kept in fields, since only their click listeners are needed.
        findPreference("pref_start_tutorial").setOnPreferenceClickListener(this::onTutorialClicked);
        findPreference("pref_about_the_app").setOnPreferenceClickListener(this::onAboutClicked);
    }

    private void setupServiceTimeFramePreferences() {
        // Summaries are written before listeners so the first display already shows the stored
        // times.
        updateServiceTimeFrameSummaries();

        serviceTimeFrameStartPreference.setOnPreferenceClickListener(this::onTimeFrameStartClicked);
        serviceTimeFrameEndPreference.setOnPreferenceClickListener(this::onTimeFrameEndClicked);
    }

    private void setupGlobalFiltersPreference() {
        // Setting the intent lets a tap open GlobalFilterActivity without a click listener.
        globalFiltersPreference.setIntent(new Intent(requireActivity(), GlobalFilterActivity.class));
    }

    private void setupEbayApiPreferences() {
        // The plugin's cache provider decides whether the config entry exists: its intent is set
        // and the entry shown only when available. onSettingChanged calls this again when the
        // current locations change, so visibility follows that state.
        ShareHandler shareHandler = appConfiguration.createPlugin().getCacheProvider();
        if (shareHandler.isAvailable()) {
            ebayApiConfigPreference.setIntent(shareHandler.createIntent(requireActivity()));
        }
        ebayApiConfigPreference.setVisible(shareHandler.isAvailable());

        // The API category entry follows availabilityCheck independently of the cache provider.
        apiCategoryPreference.setVisible(availabilityCheck.isAvailable());
        ebayApiPluginPreference.setOnPreferenceChangeListener(this::onEbayApiPluginToggled);
    }

    private void setupMitaTiaPreferences() {
        mitaTiaStartPreference.setOnPreferenceClickListener(this::onMitaTiaStartClicked);
        mitaTiaEndPreference.setOnPreferenceClickListener(this::onMitaTiaEndClicked);
    }

    private void setupCurrentLocationsPreference() {
        // The locals are named opposite to their getters: entries holds entry values and
        // entryValues holds display labels. Each filtered list goes back through the setter it
        // came from, so label and value pairs stay aligned; both arrays must have the same length.
        CharSequence[] entries = currentLocationsPreference.getEntryValues();
        CharSequence[] entryValues = currentLocationsPreference.getEntries();

        final List<CharSequence> entriesList = new ArrayList<>();
        final List<CharSequence> entryValuesList = new ArrayList<>();

        for (int i = 0; i < entries.length; i++) {
            CharSequence entry = entries[i];
            CharSequence entryValue = entryValues[i];

            // A pair is kept only if the region for its value is available; an unavailable one is
            // dropped together with its label.
            if (searchRegionAvailability.isAvailable(Country.fromValue(entry.toString()))) {
                entriesList.add(entry);
                entryValuesList.add(entryValue);
            }
        }

        currentLocationsPreference.setEntryValues(entriesList.toArray(new CharSequence[0]));
        currentLocationsPreference.setEntries(entryValuesList.toArray(new CharSequence[0]));

        // onCurrentLocationsChanged rejects an empty selection.
        currentLocationsPreference.setOnPreferenceChangeListener(this::onCurrentLocationsChanged);
    }

    private void updateCurrencyConversionPreference() {
        // Shown only when some value has been stored for the key; contains checks presence, not
        // whether it is true.
        currencyConversionPreference.setVisible(preferenceManager.contains(PreferenceKey.CURRENCY_CONVERSION_ENABLED));
    }

    private void setupShippingPreferences() {
        shippingPreference = findPreference("shipping");
        shippingCountryPreference = findPreference(PreferenceKey.SHIPPING_COUNTRY_ID.getKey());
        postalCodePreference = findPreference(PreferenceKey.SHIPPING_POSTAL_CODE.getKey());

        // blockingGet waits on the main thread until the use case emits whether shipping is
        // offered; Unit.INSTANCE is its only input.
        boolean shippingAvailable = (Boolean) isShippingAvailableUseCase.execute(Unit.INSTANCE).blockingGet();
        shippingPreference.setVisible(shippingAvailable);

        // Choices come from the active plugin's shipping configuration, with the localised "none"
        // text passed as an extra label.
        ShippingCountryChoices choices = new ShippingCountryChoices(
                appConfiguration.createPlugin().getAnalytics().getShippingConfiguration().getCountries(),
                getString(R.string.none));

        shippingCountryPreference.setEntries(choices.getEntries());
        shippingCountryPreference.setEntryValues(choices.getEntryValues());
        shippingCountryPreference.setVisible(choices.hasCountries());

        // With countries, the postal code follows the stored country's hasZipCode; if findCountry
        // returns null for the stored value, the enabled state is left as it was.
        if (choices.hasCountries()) {
            ShippingCountryModel selectedCountry = choices.findCountry(shippingCountryPreference.getValue());
            if (selectedCountry != null) {
                updatePostalCodeEnabled(selectedCountry.getHasZipCode());
            }
        } else {
            // With no countries the list is hidden and the postal code is always editable.
            updatePostalCodeEnabled(true);
        }

        // The lambda captures choices so later selections are looked up in the same list the
        // entries came from.
        shippingCountryPreference.setOnPreferenceChangeListener((preference, newValue) -> onShippingCountryChanged(choices, preference, newValue));

        // The space filter is attached each time the editor's EditText is bound, since the dialog
        // supplies a fresh EditText.
        InputFilter spaceFilter = AppPreferenceFragment::filterSpaces;
        postalCodePreference.setOnBindEditTextListener(editText -> applyPostalCodeFilter(spaceFilter, editText));
        postalCodePreference.setOnPreferenceChangeListener(this::onPostalCodeChanged);
    }

    private void setupTestNotificationPreference() {
        // The remote config flag decides whether the entry is clickable or hidden entirely.
        if (remotePreferenceManager.getBoolean(RemoteConfigKey.TEST_NOTIFICATION_VISIBLE)) {
            testNotificationPreference.setOnPreferenceClickListener(this::onTestNotificationClicked);
        } else {
            testNotificationPreference.setVisible(false);
        }
    }

    private boolean isFetchIntervalFast(long fetchIntervalSeconds) {
        // Strictly below MINUTES_5 counts as fast; an interval equal to MINUTES_5 does not.
        return fetchIntervalSeconds < FetchInterval.MINUTES_5.getSeconds();
    }

    private boolean isHighDataUsageEnabled() {
        // True only when the active plugin is a fallback.FallbackPluginConfig; createPlugin() is
        // called again on each check.
        return appConfiguration.createPlugin() instanceof fallback.FallbackPluginConfig;
    }

    /**
     * Returning false leaves the checkbox value as it is; enabling goes through
     * EbayAPITutorialActivity, and disabling through the confirmation dialog whose positive button
     * runs onOk.
     */
    private boolean onEbayApiPluginToggled(Preference preference, Object newValue) {
        if ((boolean) newValue) {
            Intent intent = new Intent(requireActivity(), EbayAPITutorialActivity.class);
            startActivity(intent);
        } else {
            showEbayApiDisableDialog();
        }
        return false;
    }

    private boolean onCurrentLocationsChanged(Preference preference, Object newValue) {
        // Rejecting an empty set keeps at least one region selected; the toast explains why the
        // tap changed nothing.
        if (((Collection) newValue).size() == 0) {
            Toast.makeText(requireContext(), R.string.pref_search_regions_at_least_one, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean onFetchIntervalChanged(PreferenceKey preferenceKey,
                                           ListPreference intervalPreference,
                                           Preference preference,
                                           Object newValue) {
        // The enum is stored under the given key through preferenceManager, then the summary and
        // index are rebuilt from its seconds; returning true lets the list accept the value as
        // well.
        FetchInterval interval = FetchInterval.Companion.fromValue((String) newValue);
        preferenceManager.putEnum(preferenceKey, interval);
        updateFetchIntervalPreference(
                proTrackerModePreference.isChecked(),
                interval.getSeconds(),
                intervalPreference);
        return true;
    }

    private boolean onTutorialClicked(Preference preference) {
        // Opens the tutorial activity; the intent comes from TutorialActivity.createIntent with
        // true.
        startActivity(TutorialActivity.createIntent(getActivity(), true));
        return true;
    }

    private boolean onAboutClicked(Preference preference) {
        startActivity(new Intent(getActivity(), AboutActivity.class));
        return true;
    }

    private boolean onMitaTiaStartClicked(Preference preference) {
        // Opens the night hours start picker at the stored time; returning false leaves the click
        // unconsumed.
        showTimeFramePickerDialog(
                "AppPreferenceFragment.MitaTiaTimeStartTag",
                preferenceManager.getLong(PreferenceKey.NIGHT_HOURS_START_TIME_HOUR),
                preferenceManager.getLong(PreferenceKey.NIGHT_HOURS_START_TIME_MINUTE),
                1002
        );
        return false;
    }

    private boolean onMitaTiaEndClicked(Preference preference) {
        // Same as the start picker, with the end keys, the end tag and request code 1003.
        showTimeFramePickerDialog(
                "AppPreferenceFragment.MitaTiaTimeEndTag",
                preferenceManager.getLong(PreferenceKey.NIGHT_HOURS_END_TIME_HOUR),
                preferenceManager.getLong(PreferenceKey.NIGHT_HOURS_END_TIME_MINUTE),
                1003
        );
        return false;
    }

    private boolean onBrowserTypeClicked(Preference preference, Object newValue) {
        // Rejects the change and shows the Pro snackbar; the string passed identifies where the
        // prompt came from.
        ProVersionPrompts.showProSnackbar(getActivity(), getView(), "Preferences - browser type");
        return false;
    }

    private boolean onProModeClicked(Preference preference) {
        // The checkbox has already toggled when this click listener runs, so it is reset to
        // unchecked; returning true marks the click as handled.
        proTrackerModePreference.setChecked(false);
        ProVersionPrompts.showProSnackbar(getActivity(), getView(), "Preferences - Pro Mode");
        return true;
    }

    private boolean onRingtoneChanged(Preference preference, Object newValue) {
        // newValue is the chosen sound URI as a string; it is saved through notificationHandler
        // and the summary is rebuilt from it.
        notificationHandler.setSoundUri(Uri.parse((String) newValue));
        updateRingtonePreference();
        return true;
    }

    private boolean onTimeFrameStartClicked(Preference preference) {
        // Same picker flow as the night hours, using the service operating time keys and request
        // code 1000.
        showTimeFramePickerDialog(
                "AppPreferenceFragment.TimeFrameStartTag",
                preferenceManager.getLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_START_TIME_HOUR),
                preferenceManager.getLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_START_TIME_MINUTE),
                1000);
        return false;
    }

    private boolean onTimeFrameEndClicked(Preference preference) {
        // End of the service operating window, with request code 1001.
        showTimeFramePickerDialog(
                "AppPreferenceFragment.TimeFrameEndTag",
                preferenceManager.getLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_END_TIME_HOUR),
                preferenceManager.getLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_END_TIME_MINUTE),
                1001);
        return false;
    }

    private boolean onShippingCountryChanged(ShippingCountryChoices choices,
                                             Preference preference,
                                             Object newValue) {
        // findCountry returns null for a value not in choices, leaving the postal code state
        // unchanged; a deal refresh starts either way and true accepts the value.
        ShippingCountryModel selectedCountry = choices.findCountry((String) newValue);
        if (selectedCountry != null) {
            updatePostalCodeEnabled(selectedCountry.getHasZipCode());
        }
        triggerSync();
        return true;
    }

    private static CharSequence filterSpaces(CharSequence source,
                                             int start,
                                             int end,
                                             Spanned dest,
                                             int dstart,
                                             int dend) {
        // Under the InputFilter contract the returned text replaces the inserted range, so pasting
        // "AB 12" inserts "AB12"; a String is returned even when there are no spaces.
        return source.toString().replace(" ", "");
    }

    private static void applyPostalCodeFilter(InputFilter spaceFilter, EditText editText) {
        // setFilters replaces every filter already on the EditText with this single one.
        editText.setSingleLine();
        editText.setFilters(new InputFilter[]{spaceFilter});
    }

    private boolean onPostalCodeChanged(Preference preference, Object newValue) {
        // Any accepted postal code change starts a deal refresh.
        triggerSync();
        return true;
    }

    private boolean onTestNotificationClicked(Preference preference) {
        // Sends the test notifications; returning false leaves the click unconsumed.
        testNotificationSender.sendTestNotifications();
        return false;
    }

    /**
     * Called for any key stored through preferenceManager while started; keys not listed are
     * ignored. The pro mode branch returns early when searchFilterState.isSelected() is false,
     * since the checkbox is inactive then; otherwise it rebuilds both interval summaries and logs
     * the new state. Only the cellular interval key triggers interval logging, and both intervals
     * are read and logged together. A change of current locations re-runs the eBay API, high data
     * usage and interval summary checks.
     */
    private void onSettingChanged(PreferenceKey preferenceKey) {
        boolean isProTrackerMode = preferenceManager.getBoolean(PreferenceKey.PRO_TRACKER_MODE_ON);

        if (preferenceKey == PreferenceKey.PRO_TRACKER_MODE_ON) {
            if (!searchFilterState.isSelected()) {
                return;
            }
            updateFetchIntervalSummaries(isProTrackerMode);

            AnalyticsSession.getInstance().logEvent(new AnalyticsEvent("ProModeChanged")
                    .withExtras(new AnalyticsExtras())
                    .addParam("Active", String.valueOf(preferenceManager.getBoolean(PreferenceKey.PRO_TRACKER_MODE_ON)))
            );

        } else if (preferenceKey == PreferenceKey.FETCH_INTERVAL_IN_SECONDS) {
            AnalyticsSession.getInstance().logEvent(new AnalyticsEvent("FetchIntervalChanged")
                    .withExtras(new AnalyticsExtras())
                    .addParam("Value", String.valueOf(readFetchInterval(elroNorCellularSource)))
            );

            AnalyticsSession.getInstance().logEvent(new AnalyticsEvent("FetchIntervalChangedWiFi")
                    .withExtras(new AnalyticsExtras())
                    .addParam("Value", String.valueOf(readFetchInterval(elroNorWifiSource)))
            );
        } else if (preferenceKey == PreferenceKey.CURRENT_LOCATIONS) {
            setupEbayApiPreferences();
            updateHighDataUsageItemsPreference();
            updateFetchIntervalSummaries(isProTrackerMode);
        } else if (preferenceKey == PreferenceKey.HIGH_DATA_USAGE_PLUGIN_ITEMS_PER_PAGE) {
            updateHighDataUsageItemsPreference();
        }
    }

    private boolean onSendReportClicked(Preference preference) {
        // The feedback dialog is shown on the hosting activity's fragment manager with no tag.
        FeedbackDialogFragment.newInstance()
                .show(getActivity().getSupportFragmentManager(), null);
        return true;
    }

    private void triggerSync() {
        // Starts a deal refresh on localeProvider's schedulers and does not observe the result.
        dealOfferRefresher.refreshDeals()
                .subscribeOn(localeProvider.getTimeZone())
                .observeOn(localeProvider.getCountry())
                .subscribe();
    }

    /**
     * Both sources are read again so each summary reflects the currently stored interval.
     */
    private void updateFetchIntervalSummaries(boolean isProTrackerMode) {
        updateFetchIntervalPreference(isProTrackerMode, readFetchInterval(elroNorCellularSource), fetchIntervalPreference);
        updateFetchIntervalPreference(isProTrackerMode, readFetchInterval(elroNorWifiSource), fetchIntervalWifiPreference);
    }

    private void updateMitaTiaSummaries() {
        // Times are stored as longs and narrowed to int for the format arguments.
        int startHour = preferenceManager.getLong(PreferenceKey.NIGHT_HOURS_START_TIME_HOUR).intValue();
        int startMinute = preferenceManager.getLong(PreferenceKey.NIGHT_HOURS_START_TIME_MINUTE).intValue();
        int endHour = preferenceManager.getLong(PreferenceKey.NIGHT_HOURS_END_TIME_HOUR).intValue();
        int endMinute = preferenceManager.getLong(PreferenceKey.NIGHT_HOURS_END_TIME_MINUTE).intValue();

        mitaTiaEnabledPreference.setSummary(getString(R.string.notification_night_hours_desc, startHour, startMinute, endHour, endMinute));
        mitaTiaStartPreference.setSummary(getString(R.string.pref_night_hours_time_frame_start, startHour, startMinute));
        mitaTiaEndPreference.setSummary(getString(R.string.pref_night_hours_time_frame_end, endHour, endMinute));

        // Re-syncs the checkbox with the stored value, which may have changed while the screen was
        // stopped.
        notifyOnlyNewDealsPreference.setChecked(preferenceManager.getBoolean(PreferenceKey.NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_NEW_DEALS_ENABLED));
    }

    private void updateServiceTimeFrameSummaries() {
        // The stored longs are passed straight to the format strings, unlike the night hour
        // summaries.
        serviceTimeFrameStartPreference.setSummary(
                getString(
                        R.string.pref_polling_time_frame_start,
                        preferenceManager.getLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_START_TIME_HOUR),
                        preferenceManager.getLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_START_TIME_MINUTE))
        );
        serviceTimeFrameEndPreference.setSummary(
                getString(
                        R.string.pref_polling_time_frame_end,
                        preferenceManager.getLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_END_TIME_HOUR),
                        preferenceManager.getLong(PreferenceKey.SERVICE_OPERATING_TIME_FRAME_END_TIME_MINUTE))
        );
    }

    private void updateDealBrowserEntries() {
        // With the web view condition enabled the list is hidden and its entries are left
        // untouched.
        if (webViewCondition.isEnabled()) {
            dealBrowserTypePreference.setVisible(false);
            return;
        }

        // The stored flag selects between two pairs of entry and value arrays, which must line up
        // index by index.
        boolean openLinksExternally = preferenceManager.getBoolean(PreferenceKey.HAS_SET_EXTERNAL_APP_AS_DEFAULT_BROWSER);
        dealBrowserTypePreference.setEntries(openLinksExternally
                ? R.array.dealBrowserArrayString
                : R.array.webDealBrowserArrayString);
        dealBrowserTypePreference.setEntryValues(openLinksExternally
                ? R.array.dealBrowserArrayValues
                : R.array.webDealBrowserArrayValues);
    }

    private void loadDefaultSortEntries() {
        // getAvailableSorts is called twice, once for labels and once for values; pairs line up by
        // index only if both calls return the same order.
        defaultDealListSortPreference
                .setEntries(com.annimon.stream.Stream.of((List<FilterOption>) sortAvailabilityChecker.getAvailableSorts())
                        .map(sortEnumLabelMapper::toLabel)
                        .collect(com.annimon.stream.Collectors.toList())
                        .toArray(new CharSequence[0])
                );
        defaultDealListSortPreference.setEntryValues(
                com.annimon.stream.Stream.of((List<FilterOption>) sortAvailabilityChecker.getAvailableSorts())
                        .map(FilterOption::getValue)
                        .collect(com.annimon.stream.Collectors.toList())
                        .toArray(new CharSequence[0])
        );
    }

    /**
     * Summary choice: pro mode off gives "not available"; on and fast gives the high data usage
     * warning for the fallback plugin and the plain fast polling text otherwise; on and not fast
     * gives the default. Example: pro on, an interval below MINUTES_5 and a non-fallback plugin
     * yield pref_fetch_interval_sum_fast_polling.
     */
    private void updateFetchIntervalPreference(boolean isProModeOn,
                                               long fetchIntervalSeconds,
                                               final ListPreference fetchIntervalPreference) {
        fetchIntervalPreference.setSummary(
                isProModeOn ? (isFetchIntervalFast(fetchIntervalSeconds)
                        ? (isHighDataUsageEnabled()
                        ? R.string.pref_fetch_interval_sum_fast_polling_high_data_usage_warning
                        : R.string.pref_fetch_interval_sum_fast_polling)
                        : R.string.pref_fetch_interval_sum)
                        : R.string.pref_fetch_interval_sum_not_available
        );
        // The index is the enum ordinal, so the list's entries must be ordered like the
        // FetchInterval constants.
        fetchIntervalPreference.setValueIndex(FetchInterval.Companion.fromSeconds(fetchIntervalSeconds).ordinal());
    }

    private void updateHighDataUsageItemsPreference() {
        // Visible only for the fallback plugin; the summary is the ItemsPerPage label for the
        // stored value.
        highDataUsageItemsPerPagePreference.setVisible(isHighDataUsageEnabled());
        highDataUsageItemsPerPagePreference.setSummary(
                ItemsPerPage.fromValue(
                        highDataUsageItemsPerPagePreference.getValue()
                ).getStringValue());
    }

    private void updatePostalCodeEnabled(boolean hasZipCode) {
        postalCodePreference.setEnabled(hasZipCode);
        // Clearing the text when disabled keeps no postal code for a country without zip codes.
        if (!hasZipCode) {
            postalCodePreference.setText("");
        }
    }

    private void showEbayApiDisableDialog() {
        // The builder argument is the positive label, wired to onOk; the "no" button only
        // dismisses.
        SimpleDialogFragment dialogFragment = new SimpleDialogFragment.Builder(R.string.yes)
                .setTitleResId(R.string.ebay_api_disable_title)
                .setMessageResId(R.string.ebay_api_disable_description)
                .setDismissButton(R.string.no)
                .build();
        // The target fragment lets the dialog reach this fragment's SimpleDialogFragment.Listener
        // methods.
        dialogFragment.setTargetFragment(AppPreferenceFragment.this, REQUEST_CODE_DIALOG_EBAY_API_DISABLE);
        dialogFragment.show(getParentFragmentManager(), "AppPreferenceFragment.DIALOG_TAG");
    }

    private void openDialogPreferenceFromArguments() {
        Bundle arguments = getArguments();
        // With no arguments or no extra, no dialog is opened.
        if (arguments == null) {
            return;
        }

        final String dialogKey = arguments.getString(EXTRA_PREFERENCE_DIALOG_TO_SHOW, null);
        if (dialogKey == null) {
            return;
        }

        String resolvedDialogKey = resolveDialogKey(dialogKey);
        // The resolved key may differ from the argument only for the shipping country key.
        onDisplayPreferenceDialog(findPreference(resolvedDialogKey));
    }

    private void showTimeFramePickerDialog(@NonNull String tag,
                                           long selectedHour,
                                           long selectedMinute,
                                           int requestCode) {
        // The picker is created before the duplicate check but shown only when no fragment with
        // the same tag exists, so a double tap does not stack two pickers.
        TimePickerDialogFragment picker = TimePickerDialogFragment.Factory.create(
                selectedHour,
                selectedMinute);
        picker.setTargetFragment(AppPreferenceFragment.this, requestCode);

        FragmentManager fragmentManager = getParentFragmentManager();

        if (fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }

        picker.show(fragmentManager, tag);
    }
}
