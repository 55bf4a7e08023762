/*
 * Runs the dashboard screen: one grid list with info items first, then a header and a paged list
 * of deals, plus toolbar actions for background fetching and battery optimization. Lifecycle
 * callbacks create a DealListPresenter and a DealsPresenter, bind the views and attach
 * DealsPresenter to this fragment. The presenters call back through the view methods to replace
 * the deal page, change the header text, drive the refresh spinner and open the customize, sort
 * and filter dialogs. Deals, the more-items flag and the header text live in fields shared with
 * the adapters, and they survive recreation through a bundle kept in a child
 * RetainedStateFragment. Collaborators come lazily from the fragment's Koin scope, so each is
 * resolved on first use.
 */
package com.dramevik.dealstracker.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.info.item.InfoItemAdapter;
import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity;

import battery.BatteryOptimizationIntentFactory;

import cache.CacheClearer;

import app.cleanup.ShippingAddressUseCase;

import app.analytics.ScreenClickEvent;

import app.countdown.TickingCountDownTimer;

import app.deal.dashboard.DealDashboardAdapter;

import app.deal.list.DealListAdapter2;

import app.sellaro.SellaRoFragment;

import app.deallist.DealOfferPriceFilter;
import app.deallist.RetainedStateFragment;

import app.deals.DealListFullView;
import app.deals.DealListPresenter;
import app.deals.DealListView;
import app.deals.HeaderItemDecoration;

import app.dealview.NewlyUpdatedStyleResolver;

import dialog.CustomizeDialogFragment;
import app.dialog.SimpleDialogFragment;

import app.dialogs.BatteryOptimizationDialogFragment;
import app.dialogs.ViewStateDialogFragment;

import events.AnalyticsEvent;

import app.fetching.FetchingStateController;

import filterdefaults.DefaultFilters;

import app.filtering.FilterSortMode;

import filterstore.SharedPreferencesFilterStore;

import app.flags.FlagProvider;

import kotlin.collections.CollectionsKt;

import app.image.DealImageUrlResolver;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import app.layout.GridColumnCalculatorFactory;

import app.deal.usecase.DealsLimitedUseCase;

import app.locale.LocaleProvider;

import app.locator.Services;
import app.locator.TimeSource;

import app.log.Logger;

import notifications.NotificationHelper;

import app.deals2.FilterOption;

import presenter.DealsPresenter;
import presenter.DialogListener;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import deals.pricing.DuplicateFilterSetting;

import deals.ui.ProVersionPrompts;

import app.rate.RateConditionList;
import app.rate.RateConditions;

import events.EventReceiver;
import events.EventReceiverFactory;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import resources.StringResources;

import app.filter5.SearchFilterState;

import sort.SortDialogCallbacks;
import sort.SortDialogFragment;
import app.filter8.SortEnumLabelMapper;
import sort.SortPreferences;

import app.countdown2.TimeLeftCalculator;

import tooltip.Tooltips;

import app.deal.item.DealItemActions;
import app.deal.item.DealItemCallbacks;

/**
 * Dashboard screen showing info items and the list of deals.
 */
public class DashboardFragment<V extends DealListFullView, T extends DealListView> extends ViewStateDialogFragment<T, FlagProvider>
        implements DealListFullView, SimpleDialogFragment.Listener, CustomizeDialogFragment.Listener<FilterSortMode>, DialogListener {

    public static final Companion Companion = new Companion();

    /**
     * Keys inside the bundle kept by RetainedStateFragment. onSaveState and onCreate must use the
     * same keys.
     */
    private static final String STATE_KEY_DEALS = "DashboardFragment.Deals";
    private static final String STATE_KEY_HAS_MORE_ITEMS = "DashboardFragment.HasMoreItems";
    private static final String STATE_KEY_HEADER_TEXT = "DashboardFragment.HeaderText";
    /**
     * Tags used to find fragments again. The sort and filter tags are looked up in the activity's
     * fragment manager, and the retain and battery tags in the child manager. The customize dialog
     * is shown in the parent manager.
     */
    private static final String FRAGMENT_TAG_DATA_RETAIN = "DashboardFragment.DataRetainFragment";
    private static final String FRAGMENT_TAG_SORT = "DashboardFragment.CustomizeSortFragment";
    private static final String FRAGMENT_TAG_FILTER = "DashboardFragment.CustomizeFilterFragment";
    private static final String FRAGMENT_TAG_BATTERY_OPT = "DashboardFragment.BatteryOptimizationDialogFragment";
    private static final String FRAGMENT_TAG_CUSTOMIZE = "DashboardFragment.CustomizeFragment";

    /**
     * Request codes given to startActivityFromFragment and setTargetFragment. onActivityResult
     * branches on them, so each value must stay distinct from the others in this class.
     */
    private static final int REQUEST_BATTERY_OPTIMIZATION = 23552;
    private static final int REQUEST_DETAILS = 444;
    private static final int REQUEST_SETTINGS = 12;
    private static final int REQUEST_SUBSCRIPTION_ADD = 33421;
    private static final int REQUEST_CUSTOMIZE = 1002;

    /**
     * Minimum gap between two battery-optimization prompts: 7 days, which is 604,800,000 ms.
     */
    private static final long BATTERY_CHECK_INTERVAL_MS = TimeUnit.DAYS.toMillis(7);

    /**
     * Each Koin-backed lazy resolves its type from this fragment's scope on the first getValue and
     * returns that same instance afterwards. SYNCHRONIZED makes the first resolution happen once
     * even under concurrent access. Field names do not match the resolved types, so go by the
     * getter that reads each one.
     */
    private final Lazy<Logger> dealsSettingsLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(Logger.class), null, null));
    private final Lazy<TimeSource> filterLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(TimeSource.class), null, null));
    private final Lazy<SearchFilterState> subscriptionLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(SearchFilterState.class), null, null));
    private final Lazy<PreferenceManager> preferenceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null));
    private final Lazy<RemotePreferenceManager> settingsProviderLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null));
    private final Lazy<LocaleProvider> stringLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(LocaleProvider.class), null, null));
    private final Lazy<DealOfferPriceFilter> serviceStatusLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(DealOfferPriceFilter.class), null, null));
    private final Lazy<DealImageUrlResolver> dealsRepoLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(DealImageUrlResolver.class), null, null));
    private final Lazy<GridColumnCalculatorFactory> spanLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(GridColumnCalculatorFactory.class), null, null));
    private final Lazy<NotificationHelper> startupLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(NotificationHelper.class), null, null));
    private final Lazy<ShippingAddressUseCase> schedulerLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(ShippingAddressUseCase.class), null, null));
    /**
     * Resolved with four parameters: the activity, the screen name, a callback that shows the
     * muted-notification toast when passed true, and a callback that starts the given intent with
     * REQUEST_SUBSCRIPTION_ADD. That request code makes the result reload deals in
     * onActivityResult. requireActivity runs on first access, so this lazy must first be read
     * while the fragment is attached.
     */
    private final Lazy<DealItemActions> filterHelperProvider = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(DealItemActions.class), null,
                    () -> ParametersHolderKt.parametersOf(requireActivity(), humanReadableName,
                            (Function1<Boolean, Unit>) showFilterMessage -> {
                                if (showFilterMessage) {
                                    showToast(R.string.deal_notification_muted);
                                }
                                return Unit.INSTANCE;
                            },
                            (Function1<Intent, Unit>) subscriptionIntent -> {
                                requireActivity().startActivityFromFragment(this, subscriptionIntent, REQUEST_SUBSCRIPTION_ADD);
                                return Unit.INSTANCE;
                            })));
    /**
     * Gets the activity and this fragment as Koin parameters and is resolved on the first call to
     * getDealsPresenter.
     */
    private final Lazy<DealsPresenter> presenterProvider = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(DealsPresenter.class), null,
                    () -> ParametersHolderKt.parametersOf(requireActivity(), this)));
    /**
     * Both plain lazies read getActivity() when first accessed, so the value they wrap depends on
     * the fragment being attached at that moment.
     */
    private final Lazy<BatteryOptimizationIntentFactory> batteryOptHelper = LazyKt.lazy(() -> new BatteryOptimizationIntentFactory(getActivity()));
    private final Lazy<RateConditionList> rateConditionsLazy = LazyKt.lazy(() -> new RateConditions(getActivity()));

    /**
     * Backing list of the dashboard deals. setupAdapters hands this same instance to
     * DealListAdapter2, so the field is changed in place and never reassigned. Every change after
     * setupAdapters is followed by notifyDataSetChanged.
     */
    private final ArrayList deals = new ArrayList();
    /**
     * Set by showDealsPage from the presenter's answer. The scroll listener asks for the next page
     * only while it is true.
     */
    private boolean hasMoreItemsFlag;
    private MenuItem toggleServiceMenuItem;
    private MenuItem batteryMenuItem;
    private InfoItemAdapter infoItemAdapter;
    private DealDashboardAdapter dealsAdapter;
    private ConcatAdapter recyclerAdapter;

    /**
     * Text shown in the header of the deals list.
     */
    private String headerText = "";
    /**
     * Fetching controller built from the search filter state and the preference store. Its change
     * callback ignores the passed value and calls updateToggleServiceIcon(true), which rereads
     * isFetchingEnabled, swaps the icon and shows the started or stopped snackbar.
     */
    private final Lazy<FetchingStateController> dashboardPresenterLazy = LazyKt.lazy(() ->
            new FetchingStateController(getSubscriptionRepository(), getPreferenceStore(),
                    isActive -> {
                        updateToggleServiceIcon(true);
                        return Unit.INSTANCE;
                    }));

    /**
     * One-second ticking timer passed to DealListAdapter2 as its countdown source. It is started
     * in onCreateView and cancelled in onDestroyView, so it runs only while a view exists.
     */
    private final TickingCountDownTimer fetchThrottle = new TickingCountDownTimer(TimeUnit.SECONDS.toMillis(1));

    /**
     * Set while the fragment is constructed, by running the use case and waiting for the result
     * with blockingGet. This needs schedulerLazy to be declared above this line, because Java runs
     * field initialisers in declaration order. onResume reloads the value, and the adapter reads
     * it through a supplier at bind time.
     */
    private boolean serviceEnabled = (Boolean) getSchedulerProvider().execute(Unit.INSTANCE).blockingGet();

    /**
     * Passes the choice from SortDialogFragment to the presenter. It is kept as a field so
     * restoreCustomizeFragments can give the same listener to a sort dialog restored after
     * recreation.
     */
    private final SortDialogCallbacks.Listener sortListener = new SortDialogCallbacks.Listener() {
        @Override
        public void onSortSelected(FilterOption sortOption) {
            ((DealListView) getPresenter()).changeSort(sortOption);
        }
    };

    /**
     * Passes the filters chosen in SellaRoFragment to the presenter's addDeals. Like sortListener,
     * restoreCustomizeFragments reattaches it to a restored dialog.
     */
    private final SellaRoFragment.FilterListener filterListener = new SellaRoFragment.FilterListener() {
        @Override
        public void onFiltersChanged(Collection filters) {
            ((DealListView) getPresenter()).addDeals(filters);
        }

        @Override
        public void onSaveAsDefault() {

        }
    };

    /**
     * Holds the ButterKnife bindings made in onCreateView; onDestroyView releases them.
     */
    private Unbinder unbinder;

    @BindView(R.id.dashboard_deals_recycler)
    public RecyclerView dealsRecyclerView;
    @BindView(R.id.dashboard_swipe_to_refresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings and subscription-add results reload deals whatever the result code. A details
        // result reloads only on RESULT_OK and then calls the presenter's showProgress. Any other
        // request code is ignored here.
        if (requestCode == REQUEST_SETTINGS || requestCode == REQUEST_SUBSCRIPTION_ADD) {
            ((DealListView) getPresenter()).reloadDeals();
        } else if (requestCode == REQUEST_DETAILS && resultCode == Activity.RESULT_OK) {
            ((DealListView) getPresenter()).reloadDeals();
            ((DealListView) getPresenter()).showProgress();
        }
    }

    @Override
    protected String getScreenName() {
        return "DashboardFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle exists only after onSaveState has stored one in the retain fragment. Deals,
        // the flag and the header text are copied back under the same keys before setupAdapters
        // runs, so the new adapters start with the earlier page.
        Bundle retainedState = getRetainedState();
        if (retainedState != null) {
            deals.addAll(retainedState.getParcelableArrayList(STATE_KEY_DEALS));
            hasMoreItemsFlag = retainedState.getBoolean(STATE_KEY_HAS_MORE_ITEMS);
            headerText = retainedState.getString(STATE_KEY_HEADER_TEXT);
        } else {
            // On first creation the retain fragment is added with no saved bundle, and onSaveState
            // later finds it by tag. commit is asynchronous, so the fragment can be found only
            // once the transaction has executed.
            FragmentManager fragmentManager = getChildFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .add(new RetainedStateFragment(), FRAGMENT_TAG_DATA_RETAIN)
                    .commit();
        }
        // Adapters are built here rather than in onCreateView, so they and their data outlive view
        // destruction. setupRecyclerView attaches them to each new view.
        setupAdapters();
    }


    @Override
    protected T createPresenter(Bundle savedInstanceState) {
        // Gathers the presenter's dependencies from Koin, the Services locator and local
        // factories. The analytics receiver is created for this fragment with
        // Lifecycle.State.RESUMED. The filter store is the shared-preferences store named
        // DashboardFilterStore.
        DealsLimitedUseCase dealsInteractor = AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(DealsLimitedUseCase.class), null, null);
        PreferenceManager sharedPreferencesManager = getPreferenceStore();
        EventReceiverFactory eventReceiverFactory = KoinJavaComponent.get(EventReceiverFactory.class);
        EventReceiver analyticsTracker = eventReceiverFactory.createLifecycleReceiver(this, Lifecycle.State.RESUMED);
        CacheClearer deepLinkParser = Services.getCacheClearer();
        StringResources stringResources = Services.getStringResources();
        SortEnumLabelMapper stringManager = new SortEnumLabelMapper(stringResources);
        SharedPreferencesFilterStore filterStore = createDashboardFilterStore();
        DuplicateFilterSetting configFactory = AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(DuplicateFilterSetting.class), null, null);
        SortPreferences resultFilterRepository = AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(SortPreferences.class), null, null);
        LocaleProvider localeProvider = getStringProvider();
        //noinspection unchecked
        return (T) new DealListPresenter(dealsInteractor, sharedPreferencesManager, analyticsTracker, deepLinkParser, stringManager, filterStore, configFactory, resultFilterRepository, localeProvider);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view. Binding
        // fills the three @BindView fields read by the getters, and the countdown timer starts so
        // deal rows can tick.
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        unbinder = ButterKnife.bind(this, view);
        fetchThrottle.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Steps run in this order: stop the timer, clear the presenter's pending actions, detach
        // the presenter, and release the bindings last. After unbind the bound view fields no
        // longer refer to this view.
        fetchThrottle.cancel();
        super.onDestroyView();
        getDealsPresenter().clearPendingActions();
        getDealsPresenter().detachView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is paused here and resumed in onResume.
        getDealsPresenter().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getDealsPresenter().resume();
        // The battery icon and serviceEnabled are refreshed on every resume, so they reflect
        // changes made while the screen was paused.
        updateBatteryIcon();
        loadServiceEnabledState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the dashboard start to the helper, then offers a Resume snackbar if background
        // fetching is off.
        getStartupTracker().onDashboardStarted();
        showServiceInactiveSnackbar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached here, after onCreateView has bound the view fields.
        // setRestored tells it whether the system passed saved instance state.
        getDealsPresenter().attachView(this);
        getDealsPresenter().setRestored(savedInstanceState != null);
        setupToolbar();
        setupRecyclerView();
        // Pull-to-refresh calls the presenter's showProgress. setLoading is the only method here
        // that changes the spinner.
        getSwipeRefreshLayout().setOnRefreshListener(() -> {
            ((DealListView) getPresenter()).showProgress();
        });

        // With no retained bundle, the battery prompt may appear, unless the host's flag is
        // enabled. The host must implement FlagProvider, or the cast fails. With a bundle, dialogs
        // from before recreation still exist and only need their listeners back.
        if (getRetainedState() == null) {
            if (!((FlagProvider) getHostActivity()).isEnabled()) {
                checkBatteryOptimization();
            }
        } else {
            restoreCustomizeFragments();
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        // Builds a fresh bundle under the same three keys onCreate reads and hands it to the
        // retain fragment. That fragment must already exist; onCreate adds it on first creation.
        super.onSaveState(outState);
        Bundle stateToSave = new Bundle();
        stateToSave.putParcelableArrayList(STATE_KEY_DEALS, deals);
        stateToSave.putBoolean(STATE_KEY_HAS_MORE_ITEMS, hasMoreItemsFlag);
        stateToSave.putString(STATE_KEY_HEADER_TEXT, headerText);
        RetainedStateFragment retainFragment = getDataRetainFragment();
        retainFragment.setSavedState(stateToSave);
    }

    @Override
    public void showProgress() {
        // Opens the customize dialog listing every FilterSortMode, with this fragment as its
        // target under REQUEST_CUSTOMIZE. The chosen mode arrives at onItemClicked, the
        // CustomizeDialogFragment.Listener method, and the click is logged as Customize.
        String title = getString(R.string.customize);
        List modes = CollectionsKt.listOf(FilterSortMode.values());
        CustomizeDialogFragment fragment = CustomizeDialogFragment.COMPANION.create(title, modes, null);
        fragment.setTargetFragment(this, REQUEST_CUSTOMIZE);
        fragment.show(getParentFragmentManager(), FRAGMENT_TAG_CUSTOMIZE);
        analytics.logEvent(new ScreenClickEvent(humanReadableName, "Customize"));
    }

    @Override
    public void showDealItems(Collection entries) {
        // Shows the filter sheet at most once. If a fragment with the filter tag is already in the
        // activity's manager, the call does nothing, so repeated taps do not stack sheets.
        // restoreCustomizeFragments looks in that same manager.
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(FRAGMENT_TAG_FILTER) == null) {
            SellaRoFragment fragment = SellaRoFragment.COMPANION.newInstance(entries, false);
            fragment.setListener(filterListener);
            fragment.show(fragmentManager, FRAGMENT_TAG_FILTER);
            analytics.logEvent(new ScreenClickEvent(humanReadableName, "Deal - Filter"));
        }
    }

    /**
     * @param offerList    the offer list
     * @param hasMoreItems true if there are more items
     * @param headerText   text shown in the header of the deals list
     */
    @Override
    public void showDealsPage(List offerList, boolean hasMoreItems, String headerText) {
        // Replaces the page instead of appending to it. With 20 deals held and an offerList of 30,
        // the list ends with 30, not 50. notifyDataSetChanged then rebinds the header and the
        // deals.
        getAppLogger().logInfo("DashboardFragment - showDeals: " + offerList.size() + ", hasMoreItems: " + hasMoreItems);
        hasMoreItemsFlag = hasMoreItems;
        this.deals.clear();
        this.deals.addAll(offerList);
        this.headerText = headerText;
        dealsAdapter.notifyDataSetChanged();
    }

    @Override
    public List getDeals() {
        // Returns the live shared list, not a copy, so callers see later changes.
        return deals;
    }

    @Override
    public void updateInfoItems(List items) {
        // Info items go to their own adapter, which sits before the deals in the ConcatAdapter.
        infoItemAdapter.submitList(items);
    }

    @Override
    public void onItemClicked(FilterSortMode type) {
        // FILTER calls the presenter's showDeals and SORT calls refreshDeals. Any other mode does
        // nothing.
        switch (type) {
            case FILTER:
                ((DealListView) getPresenter()).showDeals();
                break;
            case SORT:
                ((DealListView) getPresenter()).refreshDeals();
                break;
        }
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public void showSort(FilterOption currentSort) {
        // Same once-only guard as showDealItems, keyed by the sort tag. The dialog receives the
        // current sort and reports back through sortListener.
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(FRAGMENT_TAG_SORT) == null) {
            SortDialogFragment sortDialog = SortDialogFragment.COMPANION.newInstance(currentSort);
            sortDialog.setSortListener(sortListener);
            sortDialog.show(fragmentManager, FRAGMENT_TAG_SORT);
            analytics.logEvent(new ScreenClickEvent(humanReadableName, "Deal - Sort"));
        }
    }

    @Override
    public void setSearchQuery(String text) {
        // The dashboard adapter reads headerText through a supplier, so storing the new text and
        // notifying the adapter is enough. getSearchQuery returns this same field.
        this.headerText = text;
        dealsAdapter.notifyDataSetChanged();
    }

    @Override
    public String getSearchQuery() {
        return headerText;
    }

    @Override
    public void setLoading(boolean refreshing) {
        getSwipeRefreshLayout().setRefreshing(refreshing);
    }

    @Override
    public void onDismissed() {
        // Runs when the battery dialog is dismissed. It logs the dismissal and shows a dismissible
        // tooltip below the toolbar's battery action, where the dialog can be reopened. That
        // action view must be present in the activity's layout.
        analytics.logEvent(new AnalyticsEvent("BatteryOptimizationEvent").addParam("Type", "DialogDismiss"));
        Tooltips.INSTANCE
                .builder(requireActivity())
                .setDismissible(true)
                .setAnchorView(requireActivity().findViewById(R.id.action_battery_optimization))
                .below()
                .setText(R.string.battery_optimization_dashboard_icon)
                .build()
                .show(getActivity());
    }

    @Override
    public void onOk() {
        // Confirming opens the battery optimization dialog with source "DialogConfirm"; the
        // toolbar opens the same dialog with "ActionBar".
        analytics.logEvent(new AnalyticsEvent("BatteryOptimizationEvent").addParam("Type", "DialogConfirm"));
        showBatteryOptimizationDialog("DialogConfirm");
    }

    @Override
    public void onNeutral() {
        // "Do not show again" stores a time 36,600 days after now.
        // shouldShowBatteryOptimizationCheck then needs the clock to pass that value plus 7 days,
        // so the prompt stays hidden.
        long nextCheckInfoTimestamp = getClock().getCurrentTime() + TimeUnit.DAYS.toMillis(36600L);
        getPreferenceStore().putLong(PreferenceKey.BATTERY_OPTIMIZATION_INFO_TIMESTAMP, nextCheckInfoTimestamp);
    }

    private void setupAdapters() {
        Context context = requireContext();
        // Info item clicks and dismissals go straight to DealsPresenter.
        infoItemAdapter = new InfoItemAdapter(
                context,
                info -> {
                    getDealsPresenter().onInfoItemClicked(info);
                    return Unit.INSTANCE;
                },
                item -> {
                    getDealsPresenter().onInfoItemDismissed(item);
                    return Unit.INSTANCE;
                }
        );
        // The deals field itself becomes the adapter's backing list.
        ArrayList deals = this.deals;
        DealImageUrlResolver repo = getDealsRepository();
        TickingCountDownTimer countDown = fetchThrottle;
        TimeSource clock = getClock();
        TimeLeftCalculator timeLeftCalculator = new TimeLeftCalculator(clock);
        DateFormat dealFormatter = DateFormat.getDateInstance();
        DealItemActions filterHelper = getDealsFilterHelper();
        // DealItemCallbacks gets isResumed as a supplier, so whenever it calls it the current
        // state is read.
        DealItemCallbacks dealCallback = new DealItemCallbacks(
                filterHelper, () -> isResumed()
        );
        DealOfferPriceFilter serviceStatusProvider = getServiceStatusProvider();
        NewlyUpdatedStyleResolver styleProvider = new NewlyUpdatedStyleResolver(serviceStatusProvider);
        // serviceEnabled is passed as a supplier, so each bind reads the field's latest value.
        DealListAdapter2 dealAdapter = new DealListAdapter2(
                deals, repo, countDown, timeLeftCalculator, null, dealFormatter, dealCallback, styleProvider,
                () -> serviceEnabled, 16, null);
        // Wraps the deal adapter and gives it three callbacks: the current headerText, opening
        // filters through the presenter, and launching subscription add.
        dealsAdapter = new DealDashboardAdapter(
                dealAdapter,
                () -> headerText,
                () -> {
                    ((DealListView) getPresenter()).openFilters();
                    return Unit.INSTANCE;
                },
                () -> {
                    launchSubscriptionAdd();
                    return Unit.INSTANCE;
                }
        );
        // setIsolateViewTypes(false) makes the ConcatAdapter report each child's own view types
        // instead of remapping them. The span lookup compares those types with layout ids, which
        // works only without isolation.
        ConcatAdapter.Config adapterConfig = new ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(false)
                .build();
        // Info items come first, then the deals, in one scrolling list.
        recyclerAdapter = new ConcatAdapter(adapterConfig, infoItemAdapter, dealsAdapter);
    }

    private void setupRecyclerView() {
        RecyclerView rv = getDealsRecyclerView();
        rv.addItemDecoration(new HeaderItemDecoration(R.dimen.dashboard_section_separator));
        rv.setLayoutManager(createGridLayoutManager());
        rv.setAdapter(recyclerAdapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for the next page only when scrolling has stopped, the list cannot scroll
                // further down, and the presenter said more items exist. A fling that ends at the
                // bottom triggers once, when it turns idle.
                if (isAtEnd(recyclerView, newState) && hasMoreItemsFlag) {
                    getAppLogger().logInfo("DashboardFragment - fetching next page");
                    ((DealListView) getPresenter()).loadNextPage();
                }
            }

            // direction 1 checks whether the list can still scroll down
            private boolean isAtEnd(RecyclerView recyclerView, int newState) {
                return !recyclerView.canScrollVertically(1) &&
                        newState == RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    private GridLayoutManager createGridLayoutManager() {
        RemoteConfigKey minWidthKey = RemoteConfigKey.DEAL_LIST_MIN_ITEM_WIDTH;
        GridColumnCalculatorFactory calculatorFactory = getSpanSizeResolver();
        // The column count comes from a calculator built for the remote DEAL_LIST_MIN_ITEM_WIDTH
        // setting.
        int spanCount = calculatorFactory.createCalculator(minWidthKey).getColumnCount();
        GridLayoutManager gridLayoutManager = new CenterLastItemGridLayoutManager(
                requireActivity(), spanCount, R.layout.item_dashboard_empty_state);
        // Info items, the deals header and the empty state take the full row, and every other item
        // takes one column. With a span count of 3, an info item spans all 3 columns while deals
        // sit three to a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            private final List layoutIds = CollectionsKt.listOf(new Integer[]{
                    R.layout.item_info,
                    R.layout.item_deal_dashboard_header,
                    R.layout.item_dashboard_empty_state
            });

            @Override
            public int getSpanSize(int i) {
                // i is a position in the concatenated list, so it counts info items first.
                return layoutIds.contains(recyclerAdapter.getItemViewType(i)) ? spanCount : 1;
            }
        });
        return gridLayoutManager;
    }

    private void setupToolbar() {
        Toolbar toolbar = getToolbar();
        toolbar.setTitle(R.string.app_name);
        toolbar.inflateMenu(R.menu.menu_dashboard);
        // Menu clicks go to handleMenuItemClick, whose return value tells the toolbar whether the
        // click was consumed.
        toolbar.setOnMenuItemClickListener(item -> {
            return handleMenuItemClick(item);
        });
        Menu menu = toolbar.getMenu();
        // Both items are kept for later icon updates. updateBatteryIcon checks for null but
        // updateToggleServiceIcon does not, so the latter must only run after this assignment.
        toggleServiceMenuItem = menu.findItem(R.id.action_fetch_toggle);
        batteryMenuItem = menu.findItem(R.id.action_battery_optimization);
        // The actions' placeholder icons say nothing, so each shows its short title beside its
        // icon; AppCompat by itself shows a withText title beside an icon on wide screens only.
        for (MenuItem item : new MenuItem[]{batteryMenuItem, toggleServiceMenuItem}) {
            // Each action view is found by its item id. A result that is not an
            // ActionMenuItemView, such as null when none is found, is skipped.
            View action = toolbar.findViewById(item.getItemId());
            if (action instanceof ActionMenuItemView) {
                ((ActionMenuItemView) action).setExpandedFormat(true);
            }
        }
        // Sets the starting icons without a snackbar.
        updateBatteryIcon();
        updateToggleServiceIcon(false);
    }

    private boolean handleMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The fetch toggle flips fetching only when extra features are available and otherwise
        // shows the pro version prompt. The click is logged either way and reported as handled.
        // The battery item opens the dialog, logs two events and reaches return false, as unknown
        // items do.
        if (itemId == R.id.action_fetch_toggle) {
            if (getServicePreferences().isExtraFeaturesAvailable()) {
                getServicePreferences().toggleFetching();
            } else {
                ProVersionPrompts.checkProVersion(getActivity(), "Preferences", R.string.start_stop_service_pro_info);
            }
            analytics.logEvent(new ScreenClickEvent(humanReadableName, "ActionBar - Fetch Toggle"));
            return true;
        } else if (itemId == R.id.action_battery_optimization) {
            showBatteryOptimizationDialog("ActionBar");
            analytics.logEvent(new ScreenClickEvent(humanReadableName, "ActionBar - Battery"));
            analytics.logEvent(new AnalyticsEvent("BatteryOptimizationEvent").addParam("Type", "ActionBarClicked"));
        }
        return false;
    }

    private void updateToggleServiceIcon(boolean showSnackbar) {
        // This local shadows the serviceEnabled field with the controller's current state. The
        // pause icon shows while fetching runs and the play icon while it is stopped.
        boolean serviceEnabled = getServicePreferences().isFetchingEnabled();
        toggleServiceMenuItem.setIcon(serviceEnabled ? R.drawable.ic_pause_white : R.drawable.ic_play_arrow_white);
        if (showSnackbar) {
            Snackbar.make(requireView(),
                    serviceEnabled ? R.string.service_fetching_started : R.string.service_fetching_stopped,
                    Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    private void updateBatteryIcon() {
        if (batteryMenuItem != null) {
            batteryMenuItem.setIcon(getBatteryIconResId());
        }
    }

    public final RecyclerView getDealsRecyclerView() {
        return this.dealsRecyclerView;
    }

    public final SwipeRefreshLayout getSwipeRefreshLayout() {
        return this.swipeRefreshLayout;
    }

    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    private void showServiceInactiveSnackbar() {
        boolean serviceEnabled = getServicePreferences().isFetchingEnabled();
        // The long snackbar appears only when fetching is off, and its Resume action turns
        // fetching on through the controller.
        if (!serviceEnabled) {
            Snackbar.make(requireView(), R.string.service_fetching_inactive, Snackbar.LENGTH_LONG)
                    .setAction(R.string.resume, v -> {
                        getServicePreferences().setFetchingEnabled(true);
                    }).show();
        }
    }

    private void launchSubscriptionAdd() {
        // Started with REQUEST_SUBSCRIPTION_ADD, so returning from that screen reloads deals in
        // onActivityResult whatever the result code.
        Intent intent = SubscriptionAddActivity.createIntent(getActivity(), true);
        requireActivity().startActivityFromFragment(this, intent, REQUEST_SUBSCRIPTION_ADD);
    }

    private void showBatteryOptimizationDialog(String source) {
        FragmentManager fm = getChildFragmentManager();
        // Shown only when no dialog with this tag is attached and the state is not saved yet.
        if (fm.findFragmentByTag(FRAGMENT_TAG_BATTERY_OPT) == null && !fm.isStateSaved()) {
            // source records which path opened the dialog: "ActionBar" or "DialogConfirm".
            BatteryOptimizationDialogFragment.newInstance(source)
                    .show(fm, FRAGMENT_TAG_BATTERY_OPT);
        }
    }

    private void checkBatteryOptimization() {
        // Reads the stored time of the last prompt or postponement. The Long is unboxed when
        // passed to shouldShowBatteryOptimizationCheck.
        Long lastShownTimestamp = getPreferenceStore().getLong(PreferenceKey.BATTERY_OPTIMIZATION_INFO_TIMESTAMP);

        if (shouldShowBatteryOptimizationCheck(lastShownTimestamp)) {
            // The prompt offers check-now and later buttons, with this fragment as target. The
            // SimpleDialogFragment.Listener methods of this fragment receive the outcome.
            SimpleDialogFragment.Builder builder = new SimpleDialogFragment.Builder(R.string.battery_optimization_check_now)
                    .setTitleResId(R.string.battery_optimization_title)
                    .setDismissButton(R.string.battery_optimization_later)
                    .setMessageResId(R.string.battery_optimization_desc);

            // A positive stored time means a value was saved before, so only a repeat showing
            // offers "do not show again".
            if (lastShownTimestamp > 0) {
                builder.setNeutralButton(R.string.battery_optimization_do_not_show_again);
            }
            SimpleDialogFragment dialog = builder.build();
            dialog.setTargetFragment(this, REQUEST_BATTERY_OPTIMIZATION);
            dialog.show(getParentFragmentManager(), "SimpleDialogFragment.BatteryOptimization");
            // Storing the current time starts the next 7-day wait, and the neutral button can
            // later overwrite it.
            getPreferenceStore().putLong(PreferenceKey.BATTERY_OPTIMIZATION_INFO_TIMESTAMP, getClock().getCurrentTime());
        } else {
            if (!getRateConditions().anyConditionMet()) {
                isBatteryOptimizationIgnored();
            }
        }
    }

    /**
     * Returns false in this class and is protected, so a subclass can override it.
     */
    protected boolean isBatteryOptimizationIgnored() {
        return false;
    }

    private boolean shouldShowBatteryOptimizationCheck(long lastShownTimestamp) {
        // Both conditions must hold: at least BATTERY_CHECK_INTERVAL_MS has passed since the
        // stored time, and the helper reports false. For example, shown at T, it is eligible again
        // only after T + 604,800,000 ms.
        return lastShownTimestamp + BATTERY_CHECK_INTERVAL_MS < getClock().getCurrentTime() &&
                !getBatteryOptimizationHelper().isIgnoringBatteryOptimizations();
    }

    private void restoreCustomizeFragments() {
        // Dialogs recreated by the activity's fragment manager come back without the listeners set
        // in showSort and showDealItems. Each one is looked up by tag and, when the type matches,
        // gets this instance's listener.
        FragmentActivity activity = requireActivity();

        Fragment sortCandidate = activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_SORT);
        SortDialogFragment sortFragment = sortCandidate instanceof SortDialogFragment ? (SortDialogFragment) sortCandidate : null;
        if (sortFragment != null) {
            sortFragment.setSortListener(sortListener);
        }

        Fragment filterCandidate = activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_FILTER);
        SellaRoFragment filterFragment = filterCandidate instanceof SellaRoFragment ? (SellaRoFragment) filterCandidate : null;
        if (filterFragment != null) {
            filterFragment.setListener(filterListener);
        }
    }

    private int getBatteryIconResId() {
        // Shows the charging icon when battery optimizations are already ignored, and the plain
        // full icon otherwise.
        return getBatteryOptimizationHelper().isIgnoringBatteryOptimizations() ?
                R.drawable.ic_battery_charging_full_white : R.drawable.ic_battery_full_white;
    }

    private RetainedStateFragment getDataRetainFragment() {
        // Null when no fragment has the tag or it has another type.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_DATA_RETAIN);
        return fragment instanceof RetainedStateFragment ? (RetainedStateFragment) fragment : null;
    }

    private Bundle getRetainedState() {
        RetainedStateFragment retainFragment = getDataRetainFragment();
        // Null when the retain fragment is not found yet or holds no saved bundle, as on first
        // creation.
        return retainFragment != null ? retainFragment.getSavedState() : null;
    }

    protected final SharedPreferencesFilterStore createDashboardFilterStore() {
        FragmentActivity activity = requireActivity();
        // Builds a new store on each call, named DashboardFilterStore and seeded with the default
        // filters map.
        Map defaults = DefaultFilters.INSTANCE.getDefaults();
        return new SharedPreferencesFilterStore(activity, "DashboardFilterStore", defaults);
    }

    private RateConditionList getRateConditions() {
        return rateConditionsLazy.getValue();
    }

    private DealsPresenter getDealsPresenter() {
        return presenterProvider.getValue();
    }

    private Logger getAppLogger() {
        return dealsSettingsLazy.getValue();
    }

    private TimeSource getClock() {
        return filterLazy.getValue();
    }

    /**
     * These getters are final, so subclasses can read the shared dependencies but cannot replace
     * how they are looked up.
     */
    protected final PreferenceManager getPreferenceStore() {
        return preferenceLazy.getValue();
    }

    private DealOfferPriceFilter getServiceStatusProvider() {
        return serviceStatusLazy.getValue();
    }

    protected final RemotePreferenceManager getSettingsProviderLocal() {
        return settingsProviderLazy.getValue();
    }

    protected final LocaleProvider getStringProvider() {
        return stringLazy.getValue();
    }

    private SearchFilterState getSubscriptionRepository() {
        return subscriptionLazy.getValue();
    }

    private DealImageUrlResolver getDealsRepository() {
        return dealsRepoLazy.getValue();
    }

    private FetchingStateController getServicePreferences() {
        return dashboardPresenterLazy.getValue();
    }

    private GridColumnCalculatorFactory getSpanSizeResolver() {
        return spanLazy.getValue();
    }

    private NotificationHelper getStartupTracker() {
        return startupLazy.getValue();
    }

    private ShippingAddressUseCase getSchedulerProvider() {
        return schedulerLazy.getValue();
    }

    private DealItemActions getDealsFilterHelper() {
        return filterHelperProvider.getValue();
    }

    private BatteryOptimizationIntentFactory getBatteryOptimizationHelper() {
        return batteryOptHelper.getValue();
    }

    private void loadServiceEnabledState() {
        ShippingAddressUseCase scheduler = getSchedulerProvider();
        // Re-runs the use case and blocks until it yields. Rows already bound keep the old value
        // until they are rebound, since no notify follows here.
        serviceEnabled = (Boolean) scheduler.execute(Unit.INSTANCE).blockingGet();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
