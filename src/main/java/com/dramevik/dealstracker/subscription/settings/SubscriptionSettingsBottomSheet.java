/*
 * Shows and edits the notification settings of one subscription, loaded and saved through a
 * NotificationSettingsPresenter built in onCreate from Koin-provided repositories and the
 * subscription id in the fragment arguments. After the view is bound, the presenter is attached
 * and pushes stored values in through showSearch and showFilter, which set the switches and the
 * two chosen values. User toggles reach the presenter through the change handlers, and the
 * presenter reads the current choices back through the getters. The delay and polling multiplier
 * live in fields and are kept in saved state. showMessage re-shows the last stored values when a
 * change is refused.
 */
package com.dramevik.dealstracker.subscription.settings;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.dramevik.dealstracker.ebay.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;

import analytics.Analytics;
import app.deals2.DealSubscription;
import app.locale.LocaleProvider;
import app.settings3.NotificationSettingsPresenter;
import app.settings3.SearchSettingsView;
import build.BuildConfig;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import data.tutorial.repository.TutorialRepository;
import dialog.ChoiceDialog;
import deals.ui.DialogLauncher;
import events.AnalyticsEvent;
import model.DealContext;
import polling.PollingMultiplier;
import preferences.PreferenceManager;
import search.SearchRepository;
import settings.SettingsRepository;

import static org.koin.java.KoinJavaComponent.get;

/**
 * The notification settings of one search, as a bottom sheet: whether it notifies at all, how long
 * before an auction ends, quiet (night) hours, only new deals, only deals without bids, price
 * drops, buy-it-now only, waking the device, and how often the search is fetched. Every change is
 * saved at once by NotificationSettingsPresenter (pro only).
 */
public class SubscriptionSettingsBottomSheet extends BottomSheetDialogFragment implements SearchSettingsView {

    /**
     * Argument keys set by newInstance; the arguments bundle is kept by the system, so these
     * values are still there when the fragment is recreated.
     */
    private static final String EXTRA_SUBSCRIPTION_ID = "SubscriptionSettingsBottomSheet.SubscriptionId";
    private static final String EXTRA_PLACE = "SubscriptionSettingsBottomSheet.Place";
    /**
     * Keys for the two values held in fields rather than in views, which the view state therefore
     * does not bring back.
     */
    private static final String STATE_DELAY = "SubscriptionSettingsBottomSheet.Delay";
    private static final String STATE_POLLING_MULTIPLIER = "SubscriptionSettingsBottomSheet.PollingMultiplier";

    /** Choices of "notify before the auction ends", in minutes; 0 = when the deal is found. */
    private static final long[] DELAYS_MINUTES = {0L, 5L, 15L, 30L, 60L, 180L};
    /**
     * Links the ChoiceDialog opened in onPollingIntervalClicked to the result listener registered
     * in onCreate; both must use this same key.
     */
    private static final String REQUEST_POLLING_MULTIPLIER = "SubscriptionSettingsBottomSheet.PollingMultiplierRequest";

    /**
     * Filled by ButterKnife.bind in onCreateView and released by unbinder.unbind in onDestroyView,
     * so they must not be touched outside that span.
     */
    TextView pollingIntervalDesc;
    SwitchCompat enableSwitch;
    TextView timeDesc;
    ViewGroup timeContainer;
    ViewGroup mitaTiaContainer;
    SwitchCompat mitaTiaSwitch;
    ViewGroup onlyNewContainer;
    ViewGroup zeroBidsContainer;
    ViewGroup wakeMeUpContainer;
    ViewGroup priceDropsContainer;
    ViewGroup binSwitchContainer;
    SwitchCompat onlyNewSwitch;
    SwitchCompat zeroBidsSwitch;
    SwitchCompat priceDropsSwitch;
    SwitchCompat binSwitch;
    SwitchCompat wakeMeUpSwitch;
    View progressContainer;
    TextView mitaTiaDescriptionText;

    private NotificationSettingsPresenter presenter;
    private Unbinder unbinder;
    /**
     * Set from the stored search, from the delay dialog, or from saved state; in the dialog it
     * preselects the matching DELAYS_MINUTES entry.
     */
    private long delayMinutes;
    /**
     * Stays 1f until a filter is shown, saved state is restored, or the user picks from the
     * polling dialog.
     */
    private float pollingMultiplier = 1f;
    /**
     * False until the stored settings are shown: switches set by the screen itself are not user
     * changes and must not be saved.
     */
    private boolean settingsShown;

    /**
     * Told of what the sheet shows after loading or saving, so the screen that opened it can
     * refresh its row.
     */
    public interface SettingsListener {
        void onSubscriptionChanged(DealSubscription subscription);

        void onDealContextChanged(DealContext dealContext);
    }

    /**
     * A plain field that is not written to saved state, so a fragment recreated by the system has
     * no listener until the caller sets one again.
     */
    private SettingsListener listener;
    /** What is stored, as last shown; shown again when a change is not stored (free build). */
    private DealContext storedSearch;
    private DealSubscription storedFilter;

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * The place string is only read for the analytics event logged on first open.
     */
    public static SubscriptionSettingsBottomSheet newInstance(long subscriptionId, String place) {
        SubscriptionSettingsBottomSheet sheet = new SubscriptionSettingsBottomSheet();
        Bundle arguments = new Bundle();
        arguments.putLong(EXTRA_SUBSCRIPTION_ID, subscriptionId);
        arguments.putString(EXTRA_PLACE, place);
        sheet.setArguments(arguments);
        return sheet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance. The runnable lets the presenter open the store page
        // with "SubscriptionSettings" as the source, and BuildConfig.PRO_VERSION tells it which
        // build is running.
        presenter = new NotificationSettingsPresenter(
                get(SettingsRepository.class),
                get(TutorialRepository.class),
                get(SearchRepository.class),
                get(LocaleProvider.class),
                get(Analytics.class),
                get(PreferenceManager.class),
                requireArguments().getLong(EXTRA_SUBSCRIPTION_ID),
                () -> DialogLauncher.openProDownload(requireActivity(), "SubscriptionSettings"),
                BuildConfig.PRO_VERSION);
        // Brings back the two field values after recreation. A missing multiplier falls back to
        // 1f, the same as the field's default.
        if (savedInstanceState != null) {
            delayMinutes = savedInstanceState.getLong(STATE_DELAY);
            pollingMultiplier = savedInstanceState.getFloat(STATE_POLLING_MULTIPLIER, 1f);
        }
        // Registered in onCreate with this fragment as lifecycle owner, so a choice made just
        // before recreation is still delivered. The result is cast to PollingMultiplier, the label
        // is refreshed, and then presenter.loadRestrictions is called.
        getChildFragmentManager().setFragmentResultListener(REQUEST_POLLING_MULTIPLIER, this, (key, result) -> {
            pollingMultiplier = ((PollingMultiplier) ChoiceDialog.getChoice(result)).getMultiplier();
            showPollingInterval();
            presenter.loadRestrictions();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_settings, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Logged only on a first open, not when the sheet is rebuilt after recreation.
        if (savedInstanceState == null) {
            ((Analytics) get(Analytics.class)).logEvent(new AnalyticsEvent("NotificationSettingsOpened")
                    .addParam("Place", requireArguments().getString(EXTRA_PLACE)));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean restored = savedInstanceState != null;
        // After recreation the switches already hold their restored checked state. Setting
        // settingsShown here lets later toggles reach the presenter, and updateGroupsEnabled greys
        // out the groups to match the restored main switch.
        if (restored) {
            // The switches come back with the view state; only the two chosen values are shown again.
            showDelay();
            showPollingInterval();
            settingsShown = true;
            updateGroupsEnabled();
        }
        // Attach comes first so the presenter has a view before onViewAttached can call back into
        // it.
        presenter.attach(this);
        presenter.onViewAttached(restored);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(STATE_DELAY, delayMinutes);
        outState.putFloat(STATE_POLLING_MULTIPLIER, pollingMultiplier);
    }

    @Override
    public void onDestroyView() {
        // Detaching before unbind keeps presenter callbacks off views that are about to be
        // released.
        presenter.detach();
        unbinder.unbind();
        super.onDestroyView();
    }

    // --- What the presenter reads ---

    @Override
    public long getDelay() {
        return delayMinutes;
    }

    @Override
    public boolean isOnlyNew() {
        return onlyNewSwitch.isChecked();
    }

    @Override
    public boolean isWakeMeUp() {
        return wakeMeUpSwitch.isChecked();
    }

    @Override
    public boolean isRestricted() {
        return mitaTiaSwitch.isChecked();
    }

    @Override
    public boolean isOnlyZeroBids() {
        return zeroBidsSwitch.isChecked();
    }

    @Override
    public boolean isBuyItNow() {
        return binSwitch.isChecked();
    }

    @Override
    public boolean isEnabled() {
        return enableSwitch.isChecked();
    }

    @Override
    public boolean isPriceDrops() {
        return priceDropsSwitch.isChecked();
    }

    /**
     * The search's fetch-interval multiplier (stored as the subscription's threshold).
     */
    @Override
    public float getPriceLimit() {
        return pollingMultiplier;
    }

    // --- What the presenter shows ---

    @Override
    public void showSearchResult(DealContext search, DealSubscription filter) {
        showSearch(search);
        showFilter(filter);
    }

    @Override
    public void showSearch(DealContext search) {
        storedSearch = search;
        // setChecked fires the checked-change handlers. With the flag off, those handlers skip the
        // presenter, so showing stored values is not taken as a user change and saved again.
        settingsShown = false;
        enableSwitch.setChecked(search.isNotificationEnabled());
        mitaTiaSwitch.setChecked(search.hasTimeFrame());
        onlyNewSwitch.setChecked(search.hasFlagO());
        zeroBidsSwitch.setChecked(search.isNoBidsRequested());
        priceDropsSwitch.setChecked(search.isPriceDropRequested());
        binSwitch.setChecked(search.isBuyItNowRequested());
        wakeMeUpSwitch.setChecked(search.isWakeMeUpEnabled());
        delayMinutes = search.getDelay();
        showDelay();
        // The flag is switched back on before the groups are updated, and greying follows the
        // enable value just loaded.
        settingsShown = true;
        updateGroupsEnabled();
        // The listener is optional, so it is null-checked before use.
        if (listener != null) {
            listener.onDealContextChanged(search);
        }
    }

    @Override
    public void showFilter(DealSubscription filter) {
        storedFilter = filter;
        // The subscription's threshold is used as the polling multiplier, and getPriceLimit hands
        // it back to the presenter.
        pollingMultiplier = filter.getThreshold();
        showPollingInterval();
        if (listener != null) {
            listener.onSubscriptionChanged(filter);
        }
    }

    @Override
    public void showMitaTia(int startHour, int startMinute, int endHour, int endMinute) {
        String start = getString(R.string.subscription_settings_time, startHour, startMinute);
        String end = getString(R.string.subscription_settings_time, endHour, endMinute);
        String text = getString(R.string.subscription_settings_night_hours_desc, start, end);
        SpannableString spannable = new SpannableString(text);
        // The clickable ranges are found by searching for the formatted times inside the finished
        // sentence.
        int startIndex = text.indexOf(start);
        spannable.setSpan(clickable(() -> presenter.showMitaTiaStart()), startIndex, startIndex + start.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end time is searched for after the start's range. If both times read the same, for
        // example 22:00 and 22:00, the second span lands on the second occurrence instead of on
        // top of the first.
        int endIndex = text.indexOf(end, startIndex + start.length());
        spannable.setSpan(clickable(() -> presenter.showMitaTiaEnd()), endIndex, endIndex + end.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on ClickableSpan ranges are not delivered.
        mitaTiaDescriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        mitaTiaDescriptionText.setText(spannable);
    }

    /**
     * Asks for the start of the night hours, starting from the stored time.
     */
    @Override
    public void setMitaTiaStart(int hour, int minute) {
        // A 24-hour picker opens at the stored time, and the time picked goes straight to the
        // presenter.
        new TimePickerDialog(requireContext(), (picker, newHour, newMinute) -> presenter.setMitaTiaStart(newHour, newMinute),
                hour, minute, true).show();
    }

    /**
     * Asks for the end of the night hours, starting from the stored time.
     */
    @Override
    public void setMitaTiaEnd(int hour, int minute) {
        new TimePickerDialog(requireContext(), (picker, newHour, newMinute) -> presenter.setMitaTiaEnd(newHour, newMinute),
                hour, minute, true).show();
    }

    @Override
    public void showProgress(boolean visible) {
        progressContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoading(boolean loading) {
        showProgress(loading);
    }

    /**
     * The presenter's pro prompt: the change was not stored, so the sheet shows what is stored.
     */
    @Override
    public void showMessage(int messageRes, int actionRes, Runnable onDismissed, Runnable action) {
        // Re-showing the stored values turns off settingsShown while the switches are reset, so
        // undoing the refused change does not trigger another save.
        if (storedSearch != null) {
            showSearch(storedSearch);
        }
        if (storedFilter != null) {
            showFilter(storedFilter);
        }
        Snackbar.make(requireView(), messageRes, Snackbar.LENGTH_LONG)
                .setAction(actionRes, v -> action.run())
                .show();
    }

    // --- User changes (bound by SubscriptionSettingsBottomSheet_ViewBinding) ---

    void onNotificationCheckedChanged(boolean enabled) {
        // The groups are greyed out before the presenter is told, so the screen reacts at once.
        // The boolean parameter is not read here, because the presenter reads each switch through
        // its getter.
        if (settingsShown) {
            updateGroupsEnabled();
            presenter.onEnabledClicked();
        }
    }

    void onMitaTiaCheckedChanged(boolean restricted) {
        // The same guard as the other handlers: changes made by showSearch are ignored.
        if (settingsShown) {
            presenter.onMitaTiaClicked();
        }
    }

    void onOnlyNewCheckedChanged(boolean onlyNew) {
        if (settingsShown) {
            presenter.onOnlyNewClicked();
        }
    }

    void onOnlyZeroBidsChanged(boolean onlyZeroBids) {
        if (settingsShown) {
            presenter.onOnlyZeroBidsClicked();
        }
    }

    void onPriceDropsChanged(boolean priceDrops) {
        if (settingsShown) {
            presenter.onPriceDropsClicked();
        }
    }

    void onBuyItNowChanged(boolean buyItNow) {
        if (settingsShown) {
            presenter.onBuyItNowClicked();
        }
    }

    void onWakeMeUpCheckedChanged(boolean wakeMeUp) {
        if (settingsShown) {
            presenter.onWakeMeUpClicked();
        }
    }

    /**
     * Swallows taps while the settings load.
     */
    void onProgressContainerClick() {
    }

    void onEndTimeClicked(View view) {
        // Labels are built in DELAYS_MINUTES order. If the stored delay is not in the list, for
        // example 10, checked stays 0 and "when found" is preselected.
        String[] labels = new String[DELAYS_MINUTES.length];
        int checked = 0;
        for (int i = 0; i < DELAYS_MINUTES.length; i++) {
            labels[i] = delayLabel(DELAYS_MINUTES[i]);
            if (DELAYS_MINUTES[i] == delayMinutes) {
                checked = i;
            }
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.subscription_settings_end_time)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    // A pick closes the dialog at once, with no confirm button.
                    dialog.dismiss();
                    delayMinutes = DELAYS_MINUTES[which];
                    showDelay();
                    // The delay field is updated before the presenter is told, so getDelay already
                    // returns the new choice.
                    presenter.onRestrictionClicked();
                })
                .show();
    }

    void onEndAuctionInfoClicked() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.subscription_settings_end_time)
                .setMessage(R.string.subscription_settings_end_time_info)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    void onPollingIntervalClicked(View view) {
        // The current multiplier picks the preselected entry. The choice comes back on the child
        // fragment manager under REQUEST_POLLING_MULTIPLIER.
        ChoiceDialog.newInstance(R.string.subscription_settings_polling_interval, PollingMultiplier.values(),
                        PollingMultiplier.fromMultiplier(pollingMultiplier), REQUEST_POLLING_MULTIPLIER)
                .show(getChildFragmentManager(), "SubscriptionSettingsBottomSheet.PollingDialog");
    }

    // --- Helpers ---

    private void showDelay() {
        timeDesc.setText(delayLabel(delayMinutes));
    }

    private void showPollingInterval() {
        pollingIntervalDesc.setText(pollingLabel(pollingMultiplier));
    }

    private String delayLabel(long minutes) {
        // Zero gets its own text. Any other value is used both to choose the plural form and as
        // its number, so 180 picks the "other" form and formats 180.
        return minutes == 0
                ? getString(R.string.subscription_settings_end_time_when_found)
                : getResources().getQuantityString(R.plurals.subscription_settings_end_time_minutes, (int) minutes, (int) minutes);
    }

    private String pollingLabel(float multiplier) {
        // The label comes from the enum entry that fromMultiplier maps the float to.
        return getString(PollingMultiplier.fromMultiplier(multiplier).getLabelResId());
    }

    /**
     * The settings below the main switch are greyed out and inactive while it is off.
     */
    private void updateGroupsEnabled() {
        // Called after settings are shown and whenever the main switch changes, so the groups
        // always follow enableSwitch.
        boolean enabled = enableSwitch.isChecked();
        for (ViewGroup group : new ViewGroup[]{timeContainer, mitaTiaContainer, onlyNewContainer, zeroBidsContainer,
                wakeMeUpContainer, priceDropsContainer, binSwitchContainer}) {
            // 0.5 alpha is the greyed-out look. Fully opaque means active.
            group.setAlpha(enabled ? 1f : 0.5f);
            for (int i = 0; i < group.getChildCount(); i++) {
                // setEnabled on a view group does not pass down to its children, so each direct
                // child is disabled here. Views nested deeper keep their own state.
                group.getChildAt(i).setEnabled(enabled);
            }
        }
    }

    private static ClickableSpan clickable(Runnable action) {
        // Wraps the runnable so each time range in the night-hours text can call a different
        // presenter method.
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.run();
            }
        };
    }
}
