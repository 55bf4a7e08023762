/*
 * Shows the user's deal subscriptions in a staggered grid and lets them search, browse a folder,
 * and enter a multi-select edit mode to clear, remove, clone, move or sync items. It also opens
 * the add, deal-list, remote-list, login and QR-scan screens. The presenter loads data and pushes
 * it back through the SubscriptionsView methods into subscriptionModels, the list handed to the
 * adapter, and list edits are followed by adapter notifications for the same positions. Row taps
 * go through SubscriptionItemActionListener, which uses the package-private getters at the end.
 * Clear and remove change the list at once and only reach the presenter when their undo snackbar
 * closes without the undo action.
 */
package com.dramevik.dealstracker.subscription.list;

import subscriptions.SubscriptionDealsFetcherFlow;
import subscription.list.SubscriptionsAdapter;
import app.analytics.ScreenClickEvent;
import app.auth.LoginSession;
import config.AppConfiguration;
import app.constants.CurrencyFormatter;
import cache.CacheClearer;
import locations.BackInterceptor;
import locations.LocationProvider;
import model.DealContext;
import app.dialogs.ViewStateDialogFragment;
import events.EventReceiverFactory;
import app.feature.FeatureGate;
import filterstore.FilterStore;
import app.flags.FlagProvider;
import app.folders.FolderViewModel;
import app.folders.SetSubscriptionFolderDialog;
import app.subscription.groups.SubscriptionGroupUseCase;
import app.subscription2.DealSubscriptionItem;
import app.subscription2.SubscriptionItem;
import app.layout.GridColumnCalculatorFactory;
import lists.ListUtils;
import app.locale.LocaleProvider;
import app.deals2.DealSubscription;
import navigation.Navigator;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import deals.pricing.DuplicateFilterSetting;
import app.tooltip.TooltipPresenter;
import scanner.QrScanner;
import search.SearchRepository;
import settings.SettingsRepository;
import subscriptionapi.SubscriptionApi;
import data.tutorial.repository.TutorialRepository;
import app.subscriptions.SubscriptionsPresenter;
import app.subscriptions.SubscriptionsPresenterImpl;
import app.subscriptions.SubscriptionsView;
import app.tutorial2.ShowcaseTutorial;
import app.tutorial2.SubscriptionActionTutorial;
import app.keyboard.KeyboardUtils;
import app.usecase2.UseCaseRunner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.dramevik.dealstracker.base.view.RecyclerViewEmptySupport;
import com.dramevik.dealstracker.deal.list.DealListActivity;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity;
import com.dramevik.dealstracker.subscription.remote.SubscriptionRemoteListActivity;
import com.dramevik.dealstracker.subscription.settings.SubscriptionSettingsBottomSheet;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

public class SubscriptionListFragment extends ViewStateDialogFragment<SubscriptionsPresenter, FlagProvider> implements SubscriptionsView, BackInterceptor {

    /**
     * Request code for intents the Navigator launches. A result with this code always triggers a
     * presenter retry.
     */
    private static int requestCodeIntent = 15;
    @BindView(R.id.my_subs_list)
    RecyclerViewEmptySupport recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.my_subs_no_subs)
    ViewGroup vgNoSubs;
    @BindView(R.id.my_subs_add_new)
    FloatingActionButton subsAddView;
    /**
     * Created in the constructor so it exists before any view. It is handed to the settings sheet
     * when the sheet is shown and again when an open sheet is found after recreation.
     */
    private final SubscriptionSettingsBottomSheet.SettingsListener settingsListener;

    private View progressView;
    private RecyclerView.LayoutManager layoutManager;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    /**
     * Search text read from saved state in onCreate. setupSearchView applies it once and then
     * clears it.
     */
    private String pendingSearchQuery;
    /**
     * Passed to the adapter's constructor and edited in place, never reassigned. Adapter positions
     * and the selected item indexes are positions in this list, so an insert or remove must be
     * notified at the same index.
     */
    private final ArrayList<SubscriptionItem> subscriptionModels = new ArrayList<>();

    private SubscriptionsAdapter adapter;

    private final AppConfiguration dealStore = KoinJavaComponent.get(AppConfiguration.class);
    private final LoginSession remoteSubscriptionManager = KoinJavaComponent.get(LoginSession.class);
    private final SubscriptionDealsFetcherFlow notificationToggler = KoinJavaComponent.get(SubscriptionDealsFetcherFlow.class);
    private final LocaleProvider schedulers = KoinJavaComponent.get(LocaleProvider.class);
    private final QrScanner qrScanner = KoinJavaComponent.get(QrScanner.class);
    private final GridColumnCalculatorFactory gridCalculator = KoinJavaComponent.get(GridColumnCalculatorFactory.class);
    private final CurrencyFormatter dealUpdates = KoinJavaComponent.get(CurrencyFormatter.class);
    private final LocationProvider dealsConverter = KoinJavaComponent.get(LocationProvider.class);
    /**
     * Carries the delayed tutorial post. Its callbacks are removed when edit mode ends and when
     * the view is destroyed.
     */
    private final Handler handler = new Handler();
    /**
     * Most recent snackbar. Back press dismisses it, and a new removal snackbar dismisses it
     * before showing.
     */
    private Snackbar snackbar;

    private Unbinder unbinder;

    /**
     * Non-null only while edit mode is active. startEditMode checks it to avoid a second mode, and
     * onDestroyActionMode sets it back to null.
     */
    private ActionMode actionMode;

    private ShowcaseTutorial tutorial;

    private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // Status bar colour saved on entry to edit mode and put back when the mode ends.
        private int statusBarColor;

        // Posted 500 ms after the mode is created. It builds the tutorial only if the
        // remote-subscription action view can be found, and it stores the tutorial in the fragment
        // field so onDestroyActionMode can dismiss it.
        private void showTutorial() {
            View view = getActivity().findViewById(R.id.action_remote_subscription);
            if (view != null) {
                SubscriptionListFragment.this.tutorial = new SubscriptionActionTutorial(
                        view, getActivity().findViewById(R.id.action_clear),
                        getActivity().findViewById(R.id.action_remove),
                        getActivity().findViewById(R.id.action_clone),
                        getActivity().findViewById(R.id.action_move_to_folder),
                        getActivity());
                tutorial.show();
            }
        }

        private void updateFolderActions(MenuItem moveToFolder, MenuItem removeFromFolder) {
            // A search query means a folder is open. Inside a folder only remove-from-folder is
            // visible; outside a folder only move-to-folder is visible.
            boolean isFolder = getPresenter().hasSearchQuery();

            removeFromFolder.setVisible(isFolder);
            moveToFolder.setVisible(!isFolder);
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_edit_subscription, menu);

            updateFolderActions(menu.findItem(R.id.action_move_to_folder),
                    menu.findItem(R.id.action_remove_from_folder));

            adapter.setEditMode(true);
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Read before the accent colour is set so the original colour can be restored later.
            statusBarColor = window.getStatusBarColor();
            window.setStatusBarColor(getResources().getColor(R.color.colorAccentDark));

            handler.postDelayed(this::showTutorial, 500);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False tells the framework the menu was not changed on this pass.
            return false;
        }

        // Rows that are not DealSubscriptionItem are skipped, so the result can be shorter
        // than the selection.
        private List<DealSubscription> getSelectedSubscriptions(Set<Integer> selectedItems) {
            return Stream.of(getSelectedDealItems(selectedItems))
                    .map(DealSubscriptionItem::getDealSubscription)
                    .collect(Collectors.toList());
        }

        // Each selected position is looked up in subscriptionModels, so positions must be valid
        // indexes into it. Only DealSubscriptionItem rows are kept.
        private List<DealSubscriptionItem> getSelectedDealItems(Set<Integer> selectedItems) {
            return Stream.of(selectedItems)
                    .map(subscriptionModels::get)
                    .select(DealSubscriptionItem.class)
                    .collect(Collectors.toList());
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.action_subs_edit_mode) {
                // The edit-mode button ends the mode without acting on the selection.
                actionMode.finish();//to clear all
                return false;
            }
            final Set<Integer> selectedItems = adapter.getSelectedItems();
            // With nothing selected, only a hint is shown and the mode stays open.
            if (selectedItems.size() == 0) {
                Snackbar.make(getView(), R.string.subscription_select_one_item, Snackbar.LENGTH_SHORT)
                        .show();
                return false;
            }
            final List<DealSubscription> selectedSubscriptions = getSelectedSubscriptions(selectedItems);
            switch (item.getItemId()) {
                case R.id.action_clear:
                    // Keyed by adapter position so that undo can redraw exactly these rows.
                    final Map<Integer, DealSubscriptionItem> map = new HashMap<>();
                    for (Integer selectedItem : selectedItems) {
                        if (!(subscriptionModels.get(selectedItem) instanceof DealSubscriptionItem)) {
                            continue;
                        }
                        final DealSubscriptionItem itemWithDeals =
                                (DealSubscriptionItem) subscriptionModels.get(selectedItem);
                        // Marks the item cleared locally only. The presenter hears of it when the
                        // snackbar goes away without undo.
                        itemWithDeals.setOffersCleared(true);
                        adapter.notifyItemChanged(selectedItem);
                        map.put(selectedItem, itemWithDeals);
                    }
                    analytics.logEvent(new ScreenClickEvent(humanReadableName, "Actionbar - Clear"));
                    displayClearedSnackbar(map);
                    break;
                case R.id.action_move_to_folder:
                    SetSubscriptionFolderDialog.Companion.newInstance(Stream.of(selectedSubscriptions)
                            .map(DealSubscription::getId)
                            .collect(Collectors.toList()))
                            .show(getChildFragmentManager(), "SubscriptionListFragment.MoveToFolder");
                    analytics.logEvent(new ScreenClickEvent(humanReadableName, "Actionbar - Folder Move"));
                    break;
                case R.id.action_remove_from_folder:
                    // This is the same presenter call that moves ids into a folder in
                    // onFolderSelected, here given an empty folder name.
                    getPresenter().addSubscriptions(Stream.of(selectedSubscriptions)
                            .map(DealSubscription::getId)
                            .collect(Collectors.toList()), "");
                    analytics.logEvent(new ScreenClickEvent(humanReadableName, "Actionbar - Folder Remove"));
                    break;
                case R.id.action_remove:
                    final List<SimpleEntry<Integer, DealSubscriptionItem>> undoList = new ArrayList<>();
                    // A set, so an item is removed once. Each index is read just before its own
                    // removal, so it is the position at that moment. For example, removing rows 1
                    // and 3 from five records 1 then 2 if row 1 goes first, or 3 then 1 if row 3
                    // goes first.
                    final Set<DealSubscriptionItem> tmpSet = new HashSet<>(getSelectedDealItems(selectedItems));
                    for (DealSubscriptionItem itemWithDeals : tmpSet) {
                        final Integer index = subscriptionModels.indexOf(itemWithDeals);
                        subscriptionModels.remove(itemWithDeals);
                        adapter.notifyItemRemoved(index);
                        undoList.add(new SimpleEntry<>(index, itemWithDeals));
                    }
                    recyclerView.updateEmptyState();
                    displayRemovedSnackbar(undoList);
                    analytics.logEvent(new ScreenClickEvent(humanReadableName, "Actionbar - Remove"));
                    break;
                case R.id.action_clone:
                    // Hands the selected subscriptions to the presenter. This is the action logged
                    // as Duplicate.
                    getPresenter().showItems(selectedSubscriptions);
                    analytics.logEvent(new ScreenClickEvent(humanReadableName, "Actionbar - Duplicate"));
                    break;
                case R.id.action_remote_subscription:
                    getPresenter().syncSubscriptions(selectedSubscriptions);
                    // Ends the mode itself and returns early, skipping the shared finish below.
                    actionMode.finish();//to clear all
                    analytics.logEvent(new ScreenClickEvent(humanReadableName, "Actionbar - Remote"));
                    return false;
                default:
                    return false;
            }
            // Each other handled action falls through to here and closes edit mode.
            actionMode.finish();//to clear all
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Drops a pending tutorial post so it cannot run after the mode has ended.
            handler.removeCallbacksAndMessages(null);
            adapter.setEditMode(false);
            actionMode = null;
            if (SubscriptionListFragment.this.tutorial != null) {
                SubscriptionListFragment.this.tutorial.dismiss();
            }
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }
    };

    private final View.OnClickListener remoteClickListener = this::onRemoteSubscriptionClick;

    @Override
    public void showSubscriptionItem(DealSubscription subscription) {
        // Request code 2004: only an OK result from the add screen reloads the list.
        getActivity().startActivityFromFragment(this, SubscriptionAddActivity.createIntentForSubscription(getActivity(), subscription), 2004);
    }


    @Override
    public void showList(List subscriptions) {
        // Replaces the contents of the final list rather than the list itself.
        subscriptionModels.clear();
        subscriptionModels.addAll(subscriptions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyState() {
        // Starts login. An OK login result then opens the remote list from onActivityResult.
        startActivityForResult(remoteSubscriptionManager.createLoginIntent(requireActivity()), remoteSubscriptionManager.getLoginRequestCode());
    }

    @Override
    public void setLoading(boolean loading) {
        if (progressView != null) {
            progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showSnackbar(int messageRes, int actionRes, Integer duration, Runnable onAction) {
        // A null duration means LENGTH_LONG. The snackbar is stored so that a back press can
        // dismiss it.
        snackbar = Snackbar.make(getView(), messageRes, duration == null ? Snackbar.LENGTH_LONG : duration)
                .setAction(actionRes, view -> onAction.run());
        snackbar.show();
    }

    @Override
    public void showMessage(int messageRes) {
        showMessage(messageRes, false);
    }

    void showMessage(int messageRes, boolean longDuration) {
        Snackbar.make(getView(), messageRes, longDuration ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showAvailabilityError(int messageRes, boolean indefinite) {
        // An indefinite snackbar gets an OK action, because it does not time out on its own.
        snackbar = Snackbar.make(getView(), messageRes, indefinite ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
        if (indefinite) {
            snackbar.setAction(android.R.string.ok, view -> snackbar.dismiss());
        }
        snackbar.show();
    }

    @Override
    public void showSubscriptionAdded() {
        startRemoteSubscriptions();
    }

    @Override
    protected SubscriptionsPresenter createPresenter(Bundle saveState) {
        // The starting folder name comes from saved state, and it is empty on first creation.
        return new SubscriptionsPresenterImpl(
                KoinJavaComponent.get(SearchRepository.class),
                KoinJavaComponent.get(TutorialRepository.class),
                ((EventReceiverFactory) KoinJavaComponent.get(EventReceiverFactory.class)).createLifecycleReceiver(this, Lifecycle.State.RESUMED),
                dealUpdates,
                analytics,
                remoteSubscriptionManager,
                KoinJavaComponent.get(SettingsRepository.class),
                KoinJavaComponent.get(SubscriptionApi.class), dealStore,
                KoinJavaComponent.get(UseCaseRunner.class),
                KoinJavaComponent.get(SubscriptionGroupUseCase.class),
                KoinJavaComponent.get(DuplicateFilterSetting.class),
                KoinJavaComponent.get(CacheClearer.class),
                readFolderName(saveState),
                schedulers,
                KoinJavaComponent.get(FilterStore.class, QualifierKt.named("QUALIFIER_DEAL_LIST_FILTER_STORE")),
                KoinJavaComponent.get(RemotePreferenceManager.class));
    }

    @Override
    protected String getScreenName() {
        return "SubscriptionListFragment";
    }

    private String readFolderName(Bundle saveState) {
        if (saveState == null) return "";
        // Both a missing bundle and a missing key give an empty folder name.
        return saveState.getString("SubscriptionListFragment.SubscriptionFolderName", "");
    }

    public SubscriptionListFragment() {
        // Built in the constructor so the field can be final and ready before the view exists.
        settingsListener = new SubscriptionSettingsBottomSheet.SettingsListener() {

            // Keeps the row's own subscription and takes only the threshold from the edited one.
            private DealSubscriptionItem copyWithSubscription(DealSubscription subscription, DealSubscriptionItem source) {
                return new DealSubscriptionItem(
                        DealSubscription.newBuilder(source.getDealSubscription())
                                .setThreshold(subscription.getThreshold())
                                .build(),
                        source.getPriceRangeItems(), source.getSettingsModel(), source.getItemsCount(), source.getCurrency());
            }

            // Swaps only the settings-model slot for the new DealContext and keeps everything
            // else.
            private DealSubscriptionItem copyWithDealContext(DealContext dealContext, DealSubscriptionItem source) {
                return new DealSubscriptionItem(
                        source.getDealSubscription(),
                        source.getPriceRangeItems(), dealContext, source.getItemsCount(), source.getCurrency());
            }

            @Override
            public void onSubscriptionChanged(DealSubscription subscription) {
                final int index = ListUtils.findIndex(subscriptionModels, subscription.getId(), item -> copyWithSubscription(subscription, item));
                adapter.notifyItemChanged(index);
            }

            @Override
            public void onDealContextChanged(DealContext dealContext) {
                // Rows are matched by the subscription id carried in the context.
                final int index = ListUtils.findIndex(subscriptionModels, dealContext.getSubscriptionId(), item -> copyWithDealContext(dealContext, item));
                adapter.notifyItemChanged(index);
            }
        };
    }

    private Navigator createNavigator() {
        // The Navigator gets the activity, a launcher that starts intents with requestCodeIntent,
        // and humanReadableName.
        return KoinJavaComponent.get(Navigator.class, null, () -> createLauncher(SubscriptionListFragment.this::startIntentForResult));
    }

    private ParametersHolder createLauncher(Function1<Intent, Unit> launcherCreator) {
        // The Koin Navigator definition receives the activity, the launcher function and the
        // screen name as parameters, in that order.
        return ParametersHolderKt.parametersOf(requireActivity(), launcherCreator, humanReadableName);
    }

    private Unit startIntentForResult(Intent intent) {
        requireActivity().startActivityFromFragment(this, intent, SubscriptionListFragment.requestCodeIntent);
        return null;
    }

    @OnClick(R.id.my_subs_add_new)
    public void onAddNewClick(View view) {
        // Ends any open edit mode before leaving the screen.
        if (actionMode != null) {
            actionMode.finish();
        }
        // Passes the current folder name to the add screen. Request code 33421 reloads the list
        // only on an OK result.
        final Intent intent = SubscriptionAddActivity.createIntentForNewSubscription(getActivity(), getPresenter().getSearchQuery(), true);
        getActivity().startActivityFromFragment(this, intent, 33421);
        analytics.logEvent(new ScreenClickEvent(humanReadableName, "FAB"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner sees every result. Any non-null parse is treated as a scan, except that the
        // Navigator's request code is checked first.
        final String scanResult = qrScanner.parseResult(requestCode, resultCode, data);
        // Branches that neither handle the result nor return end in a reload
        if (requestCode == SubscriptionListFragment.requestCodeIntent) {
        } else if (scanResult != null) {
            handleScanResult(scanResult);
            return;
        } else if (requestCode == 33421 && resultCode == Activity.RESULT_OK) {
        } else if (requestCode == 2004 && resultCode == Activity.RESULT_OK) {
        } else if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
        } else if (requestCode == 221) {
        } else if (requestCode == remoteSubscriptionManager.getLoginRequestCode() && resultCode == Activity.RESULT_OK) {
            // After a successful login the remote list opens directly, and no reload happens.
            startRemoteSubscriptions();
            return;
        } else {
            // Everything else is ignored, including non-OK results for the add, edit, remote and
            // login screens. Code 221 reloads whatever its result.
            return;
        }
        getPresenter().onRetry();
    }

    private void handleScanResult(String result) {
        // The Navigator resolves the scanned text together with the current folder name.
        createNavigator().navigate(result, getPresenter().getSearchQuery());
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Saves the selection, the list, the typed search text and the folder name. onCreate and
        // readFolderName read these keys back.
        adapter.saveState(outState);
        outState.putParcelableArrayList("SubscriptionListFragment.SubsWithDealsModelList", subscriptionModels);
        outState.putString("SubscriptionListFragment.SearchQuery", getSearchText());
        outState.putString("SubscriptionListFragment.SubscriptionFolderName", getPresenter().getSearchQuery());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view, so that saved state can be restored into it.
        // itemListener is a field initializer, so it is already set here.
        adapter = new SubscriptionsAdapter(
                subscriptionModels, itemListener, remoteClickListener,
                getResources(),
                dealsConverter,
                new TooltipPresenter(getActivity()));
        // Observes the activity-scoped FolderViewModel with this fragment as the lifecycle owner.
        // Each move request becomes a presenter call.
        observeFolderChanges();
        if (savedInstanceState != null) {
            ArrayList<SubscriptionItem> list = savedInstanceState.getParcelableArrayList("SubscriptionListFragment.SubsWithDealsModelList");
            // Restored items refill the shared list. If a selection was saved, edit mode is
            // started again.
            subscriptionModels.addAll(list);
            adapter.restoreState(savedInstanceState);
            if (adapter.getSelectedItems().size() > 0) {
                startEditMode();
            }
            // Applied later, once setupToolbar has created the search view.
            pendingSearchQuery = savedInstanceState.getString("SubscriptionListFragment.SearchQuery");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        progressView = view.findViewById(R.id.my_subs_progress);
        // Rebuilds the toolbar menu for this view, which also applies any pendingSearchQuery.
        setupToolbar();
        return view;
    }

    private void clearMenu() {
        final Menu menu = toolbar.getMenu();
        if (menu != null) {
            menu.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // Edit mode is finished here only when the fragment is being removed.
        if (actionMode != null && isRemoving()) {
            actionMode.finish();
        }
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        // Listening is tied to the started state and is stopped again in onStop.
        remoteSubscriptionManager.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        remoteSubscriptionManager.stopListening();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(true);
        // The column count comes from a calculator keyed by the minimum item width remote setting.
        layoutManager = new StaggeredGridLayoutManager(gridCalculator.createCalculator(RemoteConfigKey.SUBSCRIPTION_LIST_MIN_ITEM_WIDTH).getColumnCount(), StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRecyclerItemsListener(new RecyclerViewEmptySupport.RecyclerItemsListener() {
            @Override
            public void onItemsAdded() {
                SubscriptionListFragment.this.vgNoSubs.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty() {
                SubscriptionListFragment.this.vgNoSubs.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.setAdapter(adapter);
        // On first creation it loads only if the list is still empty. On recreation the list came
        // from saved state, and an open settings sheet found by its tag gets this instance's
        // listener.
        if (savedInstanceState == null) {
            if (subscriptionModels.size() == 0) {
                getPresenter().loadSubscriptions();
            }
        } else {
            final Fragment fragment = ((AppCompatActivity) getActivity()).getSupportFragmentManager().findFragmentByTag(
                    "SubscriptionListFragment.NotifcationDialog");
            if (fragment != null) {
                ((SubscriptionSettingsBottomSheet) fragment).setListener(settingsListener);
            }
        }
    }

    private void onRemoteSubscriptionClick(View view) {
        // A blocked feature shows its message. A logged-out user is sent to login with a notice.
        // Only a logged-in user with the feature open reaches the remote list.
        FeatureGate featureGate = remoteSubscriptionManager.getProvider();
        final Toast toast;
        if (featureGate.isBlocked()) {
            toast = Toast.makeText(requireContext(), featureGate.getBlockedMessageRes(), Toast.LENGTH_LONG);
        } else if (!remoteSubscriptionManager.isLoggedIn()) {
            final Intent intent = remoteSubscriptionManager.createLoginIntent(requireContext());
            startActivityForResult(intent, remoteSubscriptionManager.getLoginRequestCode());
            toast = Toast.makeText(requireContext(), R.string.remote_subscriptions_available_only_for_logged_users, Toast.LENGTH_LONG);

        } else {
            startRemoteSubscriptions();
            return;
        }
        toast.show();
    }

    private void startRemoteSubscriptions() {
        final Intent intent = new Intent(requireContext(), SubscriptionRemoteListActivity.class);
        // Request code 222: an OK result reloads the list.
        startActivityForResult(intent, 222);
    }

    private final SubscriptionItemActionListener itemListener = new SubscriptionItemActionListener(this);

    private void onFolderSelected(FolderViewModel.FolderMoveRequest folderMoveRequest) {
        // Called for each FolderViewModel selection with the chosen ids and folder name.
        getPresenter().addSubscriptions(folderMoveRequest.getIds(), folderMoveRequest.getFolderName());
    }

    @Override
    public boolean interceptsBack() {
        return onBackPressed();
    }

    /**
     * Back is consumed in this order: collapse search, dismiss a visible snackbar, then leave the
     * current folder. It returns false only when none of these applies. The toolbar navigation
     * button uses the same path.
     */
    public boolean onBackPressed() {
        if (isSearchExpanded()) {
            searchMenuItem.collapseActionView();
            return true;
        }
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            return true;
        }
        if (getPresenter().hasSearchQuery()) {
            getPresenter().clearSearch();
            return true;
        }
        return false;
    }

    private boolean isSearchExpanded() {
        return searchMenuItem != null && searchMenuItem.isActionViewExpanded();
    }

    private void setupToolbar() {
        clearMenu();
        toolbar.inflateMenu(R.menu.menu_subscription_list);
        searchMenuItem = toolbar.getMenu().findItem(R.id.action_search);
        final MenuItem mnuItem = toolbar.getMenu().findItem(R.id.action_scan_qr);
        setupSearchView(mnuItem, searchMenuItem);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }


    private void setupSearchView(MenuItem scanQrItem, MenuItem menuItem) {
        searchView = (SearchView) menuItem.getActionView();
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change triggers a reload. The text itself is not passed here, and
                // getSearchText exposes the current query.
                getPresenter().reload();
                return false;
            }
        });

        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                subsAddView.hide();
                scanQrItem.setVisible(false);
                searchView.setIconified(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                subsAddView.show();
                KeyboardUtils.hideKeyboard(getContext(), searchView);
                // Clears the query without submitting it and reloads. It then rebuilds the toolbar
                // menu, which runs this setup again for a new search view.
                searchView.setQuery("", false);
                getPresenter().loadSubscriptions();
                scanQrItem.setVisible(true);
                setupToolbar();
                return true;
            }
        });
        // A saved query is restored only when there are items to search. It is dropped either way,
        // so it applies at most once.
        if (!TextUtils.isEmpty(pendingSearchQuery)) {
            if (subscriptionModels.size() > 0) {
                menuItem.expandActionView();
                searchView.setQuery(pendingSearchQuery, false);
                searchView.clearFocus();
            }
            pendingSearchQuery = null;
        }
    }

    @Override
    public String getSearchText() {
        // Before the toolbar is set up there is no search view, so the text is empty.
        if (searchView == null) {
            return "";
        }
        final CharSequence query = searchView.getQuery();
        return query == null ? "" : query.toString();
    }

    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_scan_qr:
                analytics.logEvent(new ScreenClickEvent(humanReadableName, "Scan QR"));
                qrScanner.startScan(this);
                return true;
            case R.id.action_subs_edit_mode:
                analytics.logEvent(new ScreenClickEvent(humanReadableName, "Actionbar - EditMode"));
                startEditMode();
                return true;
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return false;
    }

    private void observeFolderChanges() {
        final FolderViewModel viewModel = new ViewModelProvider(requireActivity()).get(FolderViewModel.class);
        viewModel.getSelectionState().observe(this, folderMoveRequest -> onFolderSelected((FolderViewModel.FolderMoveRequest) folderMoveRequest));
    }

    @Override
    public void showSearchText(String query) {
        if (TextUtils.isEmpty(query)) {
            toolbar.setTitle(R.string.your_subscription);
            toolbar.setNavigationIcon(null);
        } else {
            // Title-cases the folder name, so "sHOES" becomes "Shoes". The empty check above
            // guarantees a first character to take.
            toolbar.setTitle(query.substring(0, 1).toUpperCase() + query.substring(1).toLowerCase());
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24);
        }
    }

    public void openDealList(List<Long> subscriptions) {
        // Request code 221 reloads the list on return, whatever the result.
        startActivityForResult(DealListActivity.createIntentForList(getActivity(), subscriptions), 221);
    }

    private void displayClearedSnackbar(Map<Integer, DealSubscriptionItem> map) {
        snackbar = Snackbar.make(getView(), R.string.subscription_cleared, Snackbar.LENGTH_LONG)
                .addCallback(new Snackbar.Callback() {

                    @Override
                    public void onDismissed(Snackbar snackbar, int dismissEvent) {
                        super.onDismissed(snackbar, dismissEvent);
                        // Undo dismisses with the action event. Any other dismissal, such as a
                        // timeout, a swipe or being replaced, commits the clear through the
                        // presenter.
                        if (dismissEvent != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                            getPresenter().updateItems(Stream.of(map.values())
                                    .map(DealSubscriptionItem::getDealSubscription)
                                    .collect(Collectors.toList()));
                        }
                    }
                })
                .setAction(R.string.undo, view -> SubscriptionListFragment.this.onUndoClear(map, view));
        snackbar.show();
    }

    private void onUndoClear(Map<Integer, DealSubscriptionItem> map, View v) {
        Stream.of(map)
                .forEach(this::restoreSubscription);
        analytics.logEvent(new ScreenClickEvent(humanReadableName, "Results Undo"));
    }

    private void restoreSubscription(Map.Entry<Integer, DealSubscriptionItem> itemWithDeals) {
        // Reverts only the local cleared flag. Because undo dismisses with the action event, the
        // presenter is never told about the clear.
        itemWithDeals.getValue().setOffersCleared(false);
        adapter.notifyItemChanged(itemWithDeals.getKey());
    }

    private void displayRemovedSnackbar(List<SimpleEntry<Integer, DealSubscriptionItem>> list) {
        // Dismissing the previous snackbar fires its callback, so a pending clear or remove is
        // committed before this one shows.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = Snackbar.make(getView(), R.string.subscription_removed, Snackbar.LENGTH_LONG)
                .addCallback(new Snackbar.Callback() {

                    @Override
                    public void onDismissed(Snackbar snackbar, int dismissEvent) {
                        super.onDismissed(snackbar, dismissEvent);
                        if (dismissEvent != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                            // Any dismissal other than undo sends the removed subscriptions to the
                            // presenter for deletion.
                            List<DealSubscription> subscriptions = Stream.of(list)
                                    .map(SubscriptionListFragment.this::getSubscriptionFromEntry)
                                    .collect(Collectors.toList());
                            getPresenter().deleteSubscriptions(subscriptions);
                        }
                    }
                })
                .setAction(R.string.undo, view -> SubscriptionListFragment.this.onUndoRemove(list, view));
        snackbar.show();
    }

    private DealSubscription getSubscriptionFromEntry(SimpleEntry<Integer, DealSubscriptionItem> simpleEntry) {
        return simpleEntry.getValue().getDealSubscription();
    }

    private void onUndoRemove(List<SimpleEntry<Integer, DealSubscriptionItem>> list, View v) {
        // Re-inserts in reverse of the removal order, so each index is valid when used. For the
        // five-row example, entries (1,B),(2,D) put D back at 2 and then B at 1, which restores A
        // B C D E.
        for (ListIterator<SimpleEntry<Integer, DealSubscriptionItem>> iterator = list.listIterator(list.size()); iterator.hasPrevious(); ) {
            SimpleEntry<Integer, DealSubscriptionItem> simpleEntry = iterator.previous();
            subscriptionModels.add(simpleEntry.getKey(), simpleEntry.getValue());
            adapter.notifyItemInserted(simpleEntry.getKey());
        }
        analytics.logEvent(new ScreenClickEvent(humanReadableName, "Subscription Undo"));
        recyclerView.updateEmptyState();
    }

    private void startEditMode() {
        if (actionMode == null) {
            // Does nothing if a mode is already running.
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
        }
    }

    ArrayList<SubscriptionItem> getSubscriptions() {
        // Returns the live list, not a copy, so the caller's edits change what the adapter shows.
        return subscriptionModels;
    }

    SubscriptionsAdapter getAdapter() {
        return adapter;
    }

    MenuItem getSearchMenuItem() {
        return searchMenuItem;
    }

    analytics.Analytics getAnalytics() {
        return analytics;
    }

    String getHumanReadableName() {
        return humanReadableName;
    }

    SubscriptionDealsFetcherFlow getNotificationToggler() {
        return notificationToggler;
    }

    LocaleProvider getSchedulers() {
        return schedulers;
    }

    AppConfiguration getDealStore() {
        return dealStore;
    }

    SubscriptionSettingsBottomSheet.SettingsListener getSettingsListener() {
        return settingsListener;
    }

    void enableEditMode() {
        // Entry point the item listener uses to enter edit mode.
        startEditMode();
    }

}
