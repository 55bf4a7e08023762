/*
 * Runs a paged walkthrough screen built from the layout ids given by PageLayoutProvider and shown
 * in a WelcomeCoordinatorLayout. A Next button moves forward and turns into Finish on the last
 * page. Back steps to the previous page, or leaves the screen from the first page only if the
 * launch Intent allows skipping. The page-selection listener triggers side work: moving forward
 * off the wait-for-results page asks for notification permission if it is missing, and nearing the
 * notification settings page can resync the deal-updates switch. Other controls open a browser
 * link, run a background task tracked by a Disposable, request permission and open region
 * settings. onResume refreshes the permission and region views.
 */
package com.dramevik.dealstracker.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.redbooth.WelcomeCoordinatorLayout;

import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.preferences.AppPreferenceActivity;

import analytics.Analytics;
import app.backup2.ActivityResultHandler;
import base.ActivityBase;
import app.browser.ActivityBrowser;
import app.resources.AppConfig;
import app.deal.country.CountryLabelMapper;
import app.criteria.Country;
import app.dialog.SimpleDialogFragment;
import app.analytics.ScreenClickEvent;
import formatting.TextFormatter;
import app.ui.extensions.DialogFragmentExtensions;
import locations.LocationProvider;
import network.NetworkChecker;
import pages.PageLayoutProvider;
import permissions.PermissionHelper;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import events.ScreenViewEvent;
import analytics.PageEvent;

import io.reactivex.rxjava3.disposables.Disposable;

public class TutorialActivity extends ActivityBase implements SimpleDialogFragment.Listener {

    /**
     * Dependencies are resolved from Koin when the activity is constructed, before onCreate runs.
     */
    private final RemotePreferenceManager settingsStore = (RemotePreferenceManager) org.koin.java.KoinJavaComponent.get(RemotePreferenceManager.class);
    private final PreferenceManager notificationSettings = (PreferenceManager) org.koin.java.KoinJavaComponent.get(PreferenceManager.class);
    /**
     * The parameters come from getDialogHelper, which passes this activity to Koin when building
     * the ActivityResultHandler.
     */
    private final ActivityResultHandler dialogHelper = (ActivityResultHandler) org.koin.java.KoinJavaComponent.get(ActivityResultHandler.class, null, this::getDialogHelper);
    /**
     * Array order is page order, because addPage adds the ids in sequence. The listener's page
     * indexes are therefore used directly as indexes into this array.
     */
    private final int[] pageLayoutIds = ((PageLayoutProvider) org.koin.java.KoinJavaComponent.get(PageLayoutProvider.class)).get();
    private final Analytics analytics = (Analytics) org.koin.java.KoinJavaComponent.get(Analytics.class);
    private final NetworkChecker networkChecker = (NetworkChecker) org.koin.java.KoinJavaComponent.get(NetworkChecker.class);
    private final LocationProvider regionRepository = (LocationProvider) org.koin.java.KoinJavaComponent.get(LocationProvider.class);
    private final PermissionHelper permissionHelper = new PermissionHelper(this);

    private Button nextButton;
    private Button migrateButton;
    private View migrateProgress;
    private SwitchCompat dealUpdatesSwitch;
    private Button grantPermissionButton;
    private View grantPermissionDescription;
    /**
     * Null until the first migrate click; it is not reset after dispose.
     */
    private Disposable loadingSubscription;
    private WelcomeCoordinatorLayout pager;

    /**
     * canSkip controls whether back on the first page closes the screen. canSkip() reads the extra
     * with a default of false.
     */
    public static Intent createIntent(Activity activity, boolean canSkip) {
        Intent i = new Intent(activity, TutorialActivity.class);
        i.putExtra("TutorialActivity.ExtraCanSkip", canSkip);
        return i;
    }

    /**
     * The listener is kept in one field so syncNotificationSwitch can detach and reattach the same
     * instance.
     */
    private final CompoundButton.OnCheckedChangeListener dealUpdatesListener = (compoundButton, b) -> onDealUpdatesChanged(compoundButton, b);

    private boolean canSkip() {
        return getIntent().getBooleanExtra("TutorialActivity.ExtraCanSkip", false);
    }

    private boolean hasNextPage() {
        // Example with 4 pages: selected 2 gives 2 < 3, true; selected 3 gives false.
        return pager.getPageSelected() < pager.getNumOfPages() - 1;
    }

    private boolean isLastPage() {
        // For a selection in range this is the opposite of hasNextPage, e.g. 4 == 3 + 1 on the
        // fourth page.
        return pager.getNumOfPages() == pager.getPageSelected() + 1;
    }

    private org.koin.core.parameter.ParametersHolder getDialogHelper() {
        return org.koin.core.parameter.ParametersHolderKt.parametersOf(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to dialogHelper, which produces the value that onMigrateClicked
        // subscribes to.
        dialogHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // On page 0 with canSkip false, the back press does nothing, so the user can only leave
        // through Finish.
        if (pager.getPageSelected() - 1 >= 0) {
            pager.setCurrentPage(pager.getPageSelected() - 1, true);
        } else if (canSkip()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial);
        settingsStore.synchronizeData();
        nextButton = findViewById(R.id.btn_next);
        pager = findViewById(R.id.welcomeCoordinator);
        pager.addPage(pageLayoutIds);
        pager.setOnPageScrollListener(new WelcomeCoordinatorLayout.OnPageScrollListener() {
            // Holds the previously selected page. It starts at 0 and is read by
            // isWaitForResultsPage before being updated.
            int lastPage = 0;

            @Override
            public void onScrollPage(View view, float progress, float maximum) {
            }

            @Override
            public void onPageSelected(View view, int i) {
                updateNextButtonText();
                if (isWaitForResultsPage(i) && !permissionHelper.hasNotificationPermission()) {
                    showNotificationPermissionDialog();
                }
                // Looks one page ahead, so the switch already shows the stored value when its page
                // scrolls in. Example: if the settings page is index 3, the sync runs when page 2
                // is selected. The bounds check skips the lookup on the last page.
                int nextPage = i + 1;
                if (nextPage < pageLayoutIds.length && isNotificationSettingsPage(nextPage)) {
                    refreshNotificationSwitchIfNeeded();
                }
                analytics.logEvent(new PageEvent("StartTutorial", i));
                // Updated last because isWaitForResultsPage, called above, needs the old value.
                lastPage = i;
            }

            public boolean isNotificationSettingsPage(int index) {
                return pageLayoutIds[index] == R.layout.layout_tutorial_notification_settings;
            }

            // True when moving forward away from the wait-for-results page.
            private boolean isWaitForResultsPage(int i) {
                // Only forward moves count. The loop stops at index lastPage and checks whether
                // that entry is the wait-for-results layout. Example: a wait page at 1, moving
                // 1→2, returns true; moving 2→1 returns false.
                if (i > lastPage) {
                    for (int j = 0; j < pageLayoutIds.length; ++j) {
                        int pageId = pageLayoutIds[j];
                        boolean isNotificationSettingsPage = j == lastPage;
                        if (isNotificationSettingsPage && pageId == R.layout.layout_tutorial_wait_for_results) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        nextButton.setOnClickListener((v) -> onNextClicked(v));
        // Sets the initial label, since no selection callback has fired yet.
        updateNextButtonText();

        // The migrate views are bound only when AppConfig.isAnalyticsEnabled() is true; otherwise
        // migrateButton and migrateProgress stay null.
        setupMigrateButton(savedInstanceState);
        setupChromePluginButton();
        setupDealUpdatesSwitch();
        setupGrantPermissionButton();
        setupSearchRegionsButton();

        // Report the analytics event only on the first creation of the activity.
        if (savedInstanceState == null) {
            analytics.logEvent(new ScreenViewEvent("TutorialActivity"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the pending task stops its callbacks from updating views after the activity is
        // destroyed.
        cancelLoading();
    }

    public void goToNextPage() {
        if (hasNextPage()) {
            pager.setCurrentPage(pager.getPageSelected() + 1, true);
        }
    }

    @Override
    public void onOk() {
        // Called by the permission dialog's positive (grant) button.
        permissionHelper.requestNotificationPermission();
    }

    @Override
    public void onNeutral() {
    }

    @Override
    public void onDismissed() {
    }

    private void onChromePluginClicked(View v) {
        ActivityBrowser browser = new ActivityBrowser(this, settingsStore, analytics);
        String chromePluginUrl = settingsStore.getString(RemoteConfigKey.CHROME_PLUGIN_URL_ADDRESS);
        // If no app can open the configured URL, a short toast is shown instead.
        if (browser.canOpen(chromePluginUrl)) {
            browser.openLink(chromePluginUrl);
        } else {
            Toast.makeText(this, R.string.no_app_to_handle, Toast.LENGTH_SHORT).show();
        }
    }

    private void onMigrateResult(Boolean result) {
        // The Boolean result is not used; either outcome just ends the progress state.
        setMigrateProgressVisible(false);
    }

    private void onMigrateClicked(View v) {
        // Earlier subscriptions are disposed first, so only the latest click's result updates the
        // views. The work runs on the io scheduler and delivers to the main thread. Both success
        // and error hide the progress indicator.
        cancelLoading();
        setMigrateProgressVisible(true);
        loadingSubscription = dialogHelper.getResult()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onMigrateResult((Boolean) result),
                        error -> setMigrateProgressVisible(false));
    }

    private void cancelLoading() {
        if (loadingSubscription != null) {
            loadingSubscription.dispose();
        }
    }

    private void showNotificationPermissionDialog() {
        // Grant is the positive button, which goes to onOk; Skip is the dismiss button, and
        // onDismissed ignores it.
        SimpleDialogFragment dialog = new SimpleDialogFragment.Builder(R.string.grant)
                .setDismissButton(R.string.skip)
                .setTitleResId(R.string.grant_notification_permission_title)
                .setMessageResId(R.string.grant_notification_permission_description)
                .build();
        // The fixed tag is what showDialogIfAbsent uses to recognise this dialog, as it can be
        // requested each time the user moves forward off the wait page.
        DialogFragmentExtensions.showDialogIfAbsent(dialog, getSupportFragmentManager(), "TutorialActivity.NoNotificationPermissionDialog");
    }

    private void setMigrateProgressVisible(boolean migrating) {
        // Using INVISIBLE rather than GONE keeps the layout space, so the button and spinner swap
        // without shifting anything. The migrate views must have been bound by setupMigrateButton.
        migrateProgress.setVisibility(migrating ? View.VISIBLE : View.INVISIBLE);
        migrateButton.setVisibility(migrating ? View.INVISIBLE : View.VISIBLE);
    }

    private void onDealUpdatesChanged(CompoundButton compoundButton, boolean isChecked) {
        // The stored flag is the inverse of the switch: switch on stores false for "notify only
        // about new deals", and switch off stores true.
        notificationSettings.putBoolean(PreferenceKey.NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_NEW_DEALS_ENABLED, !isChecked);
        analytics.logEvent(new ScreenClickEvent("Tutorial", "only new - " + isChecked));
    }

    private void onNextClicked(View v) {
        if (hasNextPage()) {
            goToNextPage();
        } else {
            finish();
        }
    }

    private void updateNextButtonText() {
        nextButton.setText(isLastPage() ? R.string.finish : R.string.next);
    }

    private void setGrantPermissionMargin(int marginRes) {
        // The description's layout params must be RelativeLayout params. Only the bottom margin is
        // set, taken from a dimension resource.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) grantPermissionDescription.getLayoutParams();
        params.setMargins(0, 0, 0, (int) getResources().getDimension(marginRes));
        grantPermissionDescription.setLayoutParams(params);
    }

    private void setupChromePluginButton() {
        findViewById(R.id.tutorial_chrome_plugin_button)
                .setOnClickListener((view) -> onChromePluginClicked(view));
    }

    private void setupMigrateButton(Bundle savedState) {
        // This runs only when analytics is enabled, so migrateButton and migrateProgress stay null
        // otherwise.
        if (AppConfig.isAnalyticsEnabled()) {
            migrateButton = findViewById(R.id.tutorial_migrate_button);
            migrateProgress = findViewById(R.id.tutorial_migrate_progress);
            migrateButton.setOnClickListener((view) -> onMigrateClicked(view));
        }
    }

    private void setupGrantPermissionButton() {
        grantPermissionButton = findViewById(R.id.tutorial_grant_notification_permission);
        grantPermissionDescription = findViewById(R.id.tutorial_grant_notification_description);
        grantPermissionButton.setOnClickListener(this::onGrantPermissionClicked);
    }

    private void setupDealUpdatesSwitch() {
        dealUpdatesSwitch = findViewById(R.id.tutorial_notification_deal_updates_enabled);
        dealUpdatesSwitch.setOnCheckedChangeListener(dealUpdatesListener);
        // Runs after the listener is attached; the sync detaches it while setting the value.
        syncNotificationSwitch();
    }

    private void setupSearchRegionsButton() {
        findViewById(R.id.tutorial_search_regions_button)
                .setOnClickListener(this::onSearchRegionsClicked);
        updateSearchRegionsDescription();
    }

    private void syncNotificationSwitch() {
        // Detaching the listener first keeps a programmatic setChecked from writing the preference
        // back or logging a click event.
        dealUpdatesSwitch.setOnCheckedChangeListener(null);
        // Inverts the stored flag, matching onDealUpdatesChanged.
        dealUpdatesSwitch.setChecked(!notificationSettings.getBoolean(PreferenceKey.NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_NEW_DEALS_ENABLED));
        dealUpdatesSwitch.setOnCheckedChangeListener(dealUpdatesListener);
    }

    private void onGrantPermissionClicked(View v) {
        permissionHelper.requestNotificationPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the state is rechecked after returning from the permission
        // prompt or the settings screen.
        updateGrantPermissionVisibility();
        updateSearchRegionsDescription();
    }

    private void onSearchRegionsClicked(View view) {
        Bundle args = new Bundle();
        // The extra asks the preference screen to open the dialog for the pref_current_locations
        // key straight away.
        args.putString("AppPreferenceFragment.EXTRA_PREFERENCE_DIALOG_TO_SHOW", "pref_current_locations");
        Intent intent = AppPreferenceActivity.Companion.createIntent(this, args);
        startActivity(intent);
    }

    private void refreshNotificationSwitchIfNeeded() {
        // Resyncs only when skipping is not allowed and the network is connected; otherwise the
        // switch keeps its current state.
        if (!canSkip() && networkChecker.isConnected()) {
            syncNotificationSwitch();
        }
    }

    private void updateGrantPermissionVisibility() {
        int marginRes;
        // With permission granted, the button is hidden and the larger bottom margin applies.
        // Without it, the button shows and the smaller gap separates text from button.
        if (permissionHelper.hasNotificationPermission()) {
            grantPermissionButton.setVisibility(View.GONE);
            marginRes = R.dimen.tutorial_margin_bottom;
        } else {
            grantPermissionButton.setVisibility(View.VISIBLE);
            marginRes = R.dimen.tutorial_text_and_button_gap;
        }
        setGrantPermissionMargin(marginRes);
    }

    private void updateSearchRegionsDescription() {
        TextView description = findViewById(R.id.tutorial_search_regions_description);
        CharSequence text;
        // The single-country branch needs getCurrentLocations to hold at least one entry, because
        // it reads index 0.
        if (regionRepository.hasMultipleCountries()) {
            text = getString(R.string.search_region_tutorial_desc_multiple);
        } else {
            Country country = regionRepository.getCurrentLocations().get(0);
            String formatText = getString(R.string.search_region_tutorial_desc,
                    getString(new CountryLabelMapper().toLabelRes(country)));
            // The localized country label is placed into the format string, and the result is
            // passed through TextFormatter before display.
            text = TextFormatter.format(formatText);
        }
        description.setText(text);
    }
}
