/*
 * Hosts the main screen: a navigation graph bound to a bottom bar, with collaborators resolved
 * from Koin through the provider classes, each behind a synchronized lazy so no lookup runs before
 * first use. onCreate checks the tutorial before super.onCreate, lays out and wires navigation,
 * and on a fresh start lets the AppFlowController handle the launch intent, keeping its result in
 * notificationActionPerformed across recreation. The launch intent also goes to the IntentHandler,
 * at once or when the tutorial returns, and that handler receives navigationListener as a
 * parameter. The account menu item either shows a location dialog or opens the single current
 * location.
 */
package com.dramevik.dealstracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationBarView;
import com.dramevik.dealstracker.common.view.MultipleListenerBottomNavigationView;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.tutorial.TutorialActivity;

import ads.AdActivity;
import app.flow2.AppFlowController;
import app.cleanup.StatisticsCleanupUseCase;
import config.AppConfiguration;
import app.criteria.Country;
import dialogfactory.DialogFactory;
import app.ui.extensions.DialogFragmentExtensions;
import app.flags.FlagProvider;
import intents.IntentHandler;
import app.locale.LocaleProvider;
import locationpicker.LocationDialog;
import locations.BackInterceptor;
import locations.LocationProvider;
import notifications.NotificationHelper;
import picker.CountryItem;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import io.reactivex.rxjava3.disposables.Disposable;
import tracking.FirstRunTracker;
import app.deal.item.EdgeToEdgeHelper;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.koin.core.parameter.ParametersHolderKt;

public final class MainActivity extends AdActivity implements FlagProvider, LocationDialog.Callbacks {

    public static final MainActivity.Factory Factory = new MainActivity.Factory();

    private static final String DIALOG_LOCATION_TAG = "MainActivity.DialogLocationTag";
    private static final String LAST_NOTIFICATION_ACTION_PERFORMED = "MainActivity.NotificationActionPerformed";
    /**
     * Either code, when its result comes back, makes onActivityResult pass the current intent to
     * the IntentHandler.
     */
    private static final int LOCATION_REQUEST = 16;
    private static final int SHOW_TUTORIAL_REQUEST = 17;

    /**
     * Result the AppFlowController gave for the launch intent; saved under
     * LAST_NOTIFICATION_ACTION_PERFORMED so it survives recreation, and returned by isEnabled.
     */
    private boolean notificationActionPerformed;
    /**
     * Latest cleanup run, kept so observeLocation can dispose it before starting another.
     */
    private Disposable locationSubscription;
    private final Lazy locationRepository;
    private final Lazy dealsRepository;
    private final Lazy accountManager;
    private final Lazy deepLinkHandler;
    private final Lazy preferences;
    private final Lazy syncScheduler;
    private final Lazy intentHandler;
    private final Lazy dialogFactory;
    private final Lazy premiumState;
    private final Function1<Intent, Unit> navigationListener;
    /**
     * Maps a bottom-bar item id to its action; ids with no entry are not handled by this listener.
     */
    private final Map<Integer, Function0<Boolean>> menuActions;
    private final Lazy<MultipleListenerBottomNavigationView> bottomNavigationView;
    private final NavigationBarView.OnItemSelectedListener menuItemListener;

    public MainActivity() {
        setAdsEnabled(false);
        // SYNCHRONIZED makes concurrent first reads run a provider once and share its value.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        locationRepository = LazyKt.lazy(mode, new LocationRepositoryProvider(this, null, null));
        dealsRepository = LazyKt.lazy(mode, new DealsRepositoryProvider(this, null, null));
        accountManager = LazyKt.lazy(mode, new AccountManagerProvider(this, null, null));
        deepLinkHandler = LazyKt.lazy(mode, new DeepLinkHandlerProvider(this, null,
                () -> ParametersHolderKt.parametersOf(MainActivity.this)));
        preferences = LazyKt.lazy(mode, new PreferencesProvider(this, null, null));
        syncScheduler = LazyKt.lazy(mode, new SyncSchedulerProvider(this, null, null));
        // The parameters lambda runs only when the IntentHandler is first resolved, after the
        // constructor has finished, so navigationListener, assigned further down, is already set
        // by then.
        intentHandler = LazyKt.lazy(mode, new IntentHandlerProvider(this, null,
                () -> ParametersHolderKt.parametersOf(MainActivity.this, getNavigationListener(MainActivity.this), "Dashboard")));
        dialogFactory = LazyKt.lazy(mode, new DialogFactoryProvider(this, null, null));
        premiumState = LazyKt.lazy(mode, new PremiumStateProvider(this, null, null));
        // Starts the intent from the primary navigation fragment; when there is none yet, the
        // callback is registered recursively, so attaches of nested fragments also trigger the
        // check until the fragment appears.
        navigationListener = intent -> {
            Function1<Fragment, Unit> callback = new StartFragmentForResultAction(MainActivity.this, intent);
            Fragment fragment = findNavHostFragment();
            if (fragment != null) {
                callback.invoke(fragment);
            } else {
                // The navigation fragment is not attached yet; run the callback once it is.
                getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                        new FragmentAttachCallback(MainActivity.this, callback), true);
            }
            return Unit.INSTANCE;
        };
        Function0<Boolean> yourAccountAction = () -> {
            handleYourAccountClick();
            // Returning false tells the item-selected listener contract not to show this item as
            // selected.
            return Boolean.FALSE;
        };
        menuActions = MapsKt.mapOf(TuplesKt.to(R.id.your_account, yourAccountAction));
        // findViewById finds the bar only after setContentViewWithStub, so the first read must
        // follow layout, as in setupNavigation.
        bottomNavigationView = LazyKt.lazy(
                () -> (MultipleListenerBottomNavigationView) findViewById(R.id.bottom_navigation_view));
        menuItemListener = item -> onMenuItemSelected(this, item);
    }

    public static final Fragment getNavHostFragment(MainActivity activity) {
        return activity.findNavHostFragment();
    }

    public static final Function1<Intent, Unit> getNavigationListener(MainActivity activity) {
        return activity.navigationListener;
    }

    public static final Intent createIntent(Context context) {
        return Factory.createIntent(context);
    }

    private void handleYourAccountClick() {
        // With several countries the user picks one in the dialog, which is not added again while
        // one tagged DIALOG_LOCATION_TAG is present; otherwise the first current location opens
        // directly, so that list must hold at least one entry.
        if (getPremiumState().hasMultipleCountries()) {
            LocationDialog dialog = getDialogFactory().create();
            DialogFragmentExtensions.showDialogIfAbsent(dialog, getSupportFragmentManager(), DIALOG_LOCATION_TAG);
        } else {
            openItem(getPremiumState().getCurrentLocations().get(0));
        }
    }

    /**
     * Returns null when the host fragment is absent or its child manager has no primary navigation
     * fragment yet.
     */
    private Fragment findNavHostFragment() {
        Fragment navHost = getSupportFragmentManager().findFragmentById(R.id.navigation_host_fragment);
        if (navHost != null) {
            return navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        }
        return null;
    }

    private StatisticsCleanupUseCase getLocationRepository() {
        return (StatisticsCleanupUseCase) locationRepository.getValue();
    }

    private LocaleProvider getDealsRepository() {
        return (LocaleProvider) dealsRepository.getValue();
    }

    private AppConfiguration getAccountManager() {
        return (AppConfiguration) accountManager.getValue();
    }

    private AppFlowController getDeepLinkHandler() {
        return (AppFlowController) deepLinkHandler.getValue();
    }

    private PreferenceManager getPreferences() {
        return (PreferenceManager) preferences.getValue();
    }

    private NotificationHelper getSyncScheduler() {
        return (NotificationHelper) syncScheduler.getValue();
    }

    private IntentHandler getIntentHandler() {
        return (IntentHandler) intentHandler.getValue();
    }

    private DialogFactory getDialogFactory() {
        return (DialogFactory) dialogFactory.getValue();
    }

    private LocationProvider getPremiumState() {
        return (LocationProvider) premiumState.getValue();
    }

    private MultipleListenerBottomNavigationView getBottomNavigationView() {
        return (MultipleListenerBottomNavigationView) bottomNavigationView.getValue();
    }

    /**
     * Ids without an action yield false.
     */
    private static boolean onMenuItemSelected(MainActivity activity, MenuItem item) {
        Function0<Boolean> action = activity.menuActions.get(item.getItemId());
        return action != null && action.invoke();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash screen is installed before super.onCreate, as that API requires.
        SplashScreen.Companion.installSplashScreen(this);
        // Runs before super.onCreate, so a first launch starts the tutorial at once and later
        // fresh starts pass the intent to the IntentHandler before the layout exists.
        checkTutorial(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentViewWithStub(R.layout.activity_main, R.id.adsBannerView);
        setupNavigation();

        // Only a fresh start lets the AppFlowController handle the launch intent and tracks the
        // run; after recreation the saved result is restored, so the intent is not handled twice.
        if (savedInstanceState == null) {
            notificationActionPerformed = getDeepLinkHandler().handleIntent(getIntent());

            new FirstRunTracker().track(this);
        } else {
            notificationActionPerformed = savedInstanceState.getBoolean(LAST_NOTIFICATION_ACTION_PERFORMED);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        EdgeToEdgeHelper.apply(this, findViewById(android.R.id.content));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each start refreshes through the NotificationHelper and begins a new cleanup run.
        getSyncScheduler().refresh();
        observeLocation();
    }

    private void observeLocation() {
        // Disposing first keeps a single run alive when onStart repeats.
        if (locationSubscription != null) {
            locationSubscription.dispose();
        }
        // The work subscribes on the scheduler from getTimeZone, and subscribe() without callbacks
        // ignores any result.
        locationSubscription = getLocationRepository()
                .execute(Unit.INSTANCE)
                .subscribeOn(getDealsRepository().getTimeZone())
                .subscribe();
    }

    private void setupNavigation() {
        NavController navigationHost = getNavController();
        // The graph is set first so the controller has destinations when NavigationUI binds the
        // bar to it.
        navigationHost.setGraph(R.xml.main_navigation_graph);

        // The activity's listener is added before the bar is bound to the controller; it acts only
        // on ids in menuActions.
        getBottomNavigationView().addOnItemSelectedListener(menuItemListener);
        NavigationUI.setupWithNavController(getBottomNavigationView(), navigationHost, false);
    }

    private NavController getNavController() {
        // The layout must hold a NavHostFragment under navigation_host_fragment; otherwise the
        // cast or the call fails.
        NavHostFragment fragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_host_fragment);
        return fragment.getNavController();
    }

    private void checkTutorial(Bundle bundle) {
        // A set flag means the tutorial already ran, so only a fresh start handles the intent
        // here; an unset flag starts the tutorial, and its result handles the intent later.
        if (getPreferences().getBoolean(PreferenceKey.TUTORIAL_SHOWED)) {
            if (bundle == null) {
                handleIntent(this);
            }
        } else {
            showTutorial();
        }
    }

    private void showTutorial() {
        // The flag is stored before the tutorial starts, so it is not shown again even if left
        // unfinished.
        getPreferences().putBoolean(PreferenceKey.TUTORIAL_SHOWED, true);
        startActivityForResult(
                TutorialActivity.createIntent(this, false),
                SHOW_TUTORIAL_REQUEST
        );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(LAST_NOTIFICATION_ACTION_PERFORMED, notificationActionPerformed);
    }

    @Override
    public void onItemSelected(LocationDialog.Item item) {
        // Dialog items are expected to be CountryItem; any other type fails the cast.
        handleItemClick((CountryItem) item);
    }

    @Override
    public void onDismissed() {}

    @Override
    public boolean isEnabled() {
        return notificationActionPerformed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the tutorial this is where the launch intent gets handled, since checkTutorial
        // skipped it; other request codes do nothing here.
        if (requestCode == LOCATION_REQUEST || requestCode == SHOW_TUTORIAL_REQUEST) {
            handleIntent(this);
        }
    }

    private void handleIntent(FragmentActivity activity) {
        getIntentHandler().handle(activity.getIntent());
    }

    public void handleItemClick(CountryItem itemClicked) {
        openItem(itemClicked.getCountry());
    }

    @Override
    public void onBackPressed() {
        // A primary navigation fragment that is a BackInterceptor and returns true consumes the
        // press; in every other case, including no fragment, default back handling runs.
        Fragment fragment = findNavHostFragment();

        if (fragment instanceof BackInterceptor && ((BackInterceptor) fragment).interceptsBack()) return;
        super.onBackPressed();
    }

    private void openItem(Country country) {
        // Hands the region to the active plugin, which opens the account page of that region.
        getAccountManager().createPlugin().getParser().onLocationTypeSelected(country);
    }

    public static final class Factory {

        private Factory() {}

        public final Intent createIntent(Context context) {
            return new Intent(context, MainActivity.class);
        }
    }
}
