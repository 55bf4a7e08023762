/*
 * Shows the remote subscriptions in a grid and lets the user copy one locally, remove one with
 * undo, or log out. The presenter drives loading and pushes results back through the view methods.
 * Those methods refill the single remotes list that the adapter also holds, so every change is
 * made on that list and then announced to the adapter. Removal happens on screen at once, but the
 * presenter is told only when the snackbar is dismissed for any reason other than its undo action.
 * The list is kept across recreation in the saved-state bundle, which also stops the first-load
 * request from running again.
 */
package com.dramevik.dealstracker.subscription.remote;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.auth.LoginSession;
import base.BaseFragment;
import app.resources.AppConfig;
import config.AppConfiguration;
import org.koin.java.KoinJavaComponent;
import app.dialog.SimpleDialogFragment;
import deals.ui.DialogLauncher;
import app.locale.LocaleProvider;
import app.log.Logger;
import app.deals2.DealSubscription;
import app.deals2.RemoteSubscription;
import subscriptionapi.SubscriptionApi;

import com.google.android.material.snackbar.Snackbar;
import com.dramevik.dealstracker.base.view.RecyclerViewEmptySupport;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity;
import com.dramevik.dealstracker.subscription.remote.adapter.SubscriptionRemoteAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import remote.SubscriptionRemotePresenter;
import remote.SubscriptionRemotePresenterImpl;
import remote.SubscriptionRemoteView;

public class SubscriptionRemoteListFragment extends BaseFragment<SubscriptionRemotePresenter> implements SubscriptionRemoteView , SimpleDialogFragment.Listener{

    /**
     * Tag used both to show the log-out dialog and to find one already shown, so repeated menu
     * taps do not stack dialogs.
     */
    private static final String LOG_OUT_FRAGMENT_TAG = "SubscriptionRemoteListFragment.LogOutDialogFragment";

    /**
     * Bundle key under which the current remotes are saved and restored across recreation.
     */
    private static final String STATE_SUBSCRIPTION_REMOTES = "SubscriptionRemoteListFragment.SubscriptionRemotes";

    /**
     * Request code that ties the add screen's result back to onActivityResult.
     */
    private static final int ADD_SUBSCRIPTION_REQUEST_CODE = 33421;

    @BindView(R.id.my_remote_subs_list)
    RecyclerViewEmptySupport subscriptionRecycler;

    @BindView(R.id.my_remote_subs_no_subs)
    View vgNoSubs;

    @BindView(R.id.my_remote_subs_swipe)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.my_remote_empty_tv)
    TextView tvRemotesEmpty;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Unbinder unbinder;

    /**
     * Single backing list shared by reference with the adapter; it is only cleared and refilled,
     * never reassigned, so the adapter always sees the current contents.
     */
    private final List<RemoteSubscription> remotes = new ArrayList<>();

    private SubscriptionRemoteAdapter adapter;

    private AppConfiguration settingsProvider;

    private final LocaleProvider subscriptionRepository;

    private final LoginSession remoteSubscriptionRepository;

    private final Logger pluginRepository;

    /**
     * Snackbar for the most recent removal; while it is shown, that removal is still waiting for
     * confirmation.
     */
    private Snackbar snackbar;

    {
        // Dependencies come from Koin in an instance initializer, so they are ready before
        // onCreate builds the presenter and adapter.
        this.settingsProvider = KoinJavaComponent.get(AppConfiguration.class);
        this.subscriptionRepository = KoinJavaComponent.get(LocaleProvider.class);
        this.remoteSubscriptionRepository = KoinJavaComponent.get(LoginSession.class);
        this.pluginRepository = KoinJavaComponent.get(Logger.class);
    }

    /**
     * Row actions from the adapter: adding goes straight to the presenter, removing goes through
     * the undoable flow in removeSubscription.
     */
    private SubscriptionRemoteAdapter.OnItemActionListener itemListener = new SubscriptionRemoteAdapter.OnItemActionListener() {

        @Override
        public void onAddClick(RemoteSubscription subscription) {
            getPresenter().addRemoteSubscription(subscription);
        }

        @Override
        public void onRemoveClick(RemoteSubscription subscription) {
            removeSubscription(subscription);
        }
    };

    private void onRefresh() {
        getPresenter().loadRemoteSubscriptions();
    }

    private void onBackClicked(View v) {
        requireActivity().onBackPressed();
    }

    /**
     * Opens the dialog flow labelled "AddRemoteSubscription"; it is reached from the action of the
     * pro-required snackbar.
     */
    private void onDownloadProClicked(View v) {
        DialogLauncher.launch(getActivity(), "AddRemoteSubscription");
    }

    /**
     * Puts the item back at the index it had when removed, unless a refresh since the removal has
     * already brought it back.
     */
    private void onUndoRemove(final int pos, final RemoteSubscription subscription, View v) {
        // The check relies on RemoteSubscription equality; without it, a refresh that already
        // brought the item back would leave it listed twice.
        if (remotes.contains(subscription)) {
            return;
        }
        // Example: removing C from [A, B, C, D] stored pos 2, so undo turns [A, B, D] back into
        // [A, B, C, D].
        remotes.add(pos, subscription);
        adapter.notifyItemInserted(pos);
        // Re-evaluates the empty state so the listener set in onViewCreated can show or hide the
        // no-subscriptions view.
        subscriptionRecycler.updateEmptyState();
    }

    /**
     * Handles toolbar menu clicks; only action_show_info is consumed, and it asks the user to
     * confirm log-out.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_show_info) {
            FragmentManager fm = getParentFragmentManager();
            // If the dialog is already on screen, the click is still reported as handled but no
            // second dialog is shown.
            if (fm.findFragmentByTag(LOG_OUT_FRAGMENT_TAG) != null) {
                return true;
            }
            SimpleDialogFragment logOutDialog = new SimpleDialogFragment.Builder(R.string.yes)
                    .setDismissButton(R.string.no)
                    .setMessageResId(R.string.log_out_question)
                    .build();
            // Makes this fragment the dialog's target so its answer can arrive through the
            // SimpleDialogFragment.Listener methods; onOk triggers log-out.
            logOutDialog.setTargetFragment(this, 100);
            logOutDialog.show(getParentFragmentManager(), LOG_OUT_FRAGMENT_TAG);
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    protected String getScreenName() {
        return "SubscriptionRemoteListFragment";
    }

    private void setupToolbar() {
        toolbar.inflateMenu(R.menu.menu_remote_subscription);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        toolbar.setTitle(R.string.remote_subscriptions);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    private void removeSubscription(final RemoteSubscription subscription) {
        // Dismissing a shown snackbar ends the previous removal's undo window; that dismissal is
        // not the action event, so the earlier removal is confirmed before the new one starts.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        // The position is captured before removal so undo can reinsert at the same index.
        final int pos = remotes.indexOf(subscription);
        remotes.remove(subscription);
        adapter.notifyItemRemoved(pos);
        subscriptionRecycler.updateEmptyState();
        snackbar = Snackbar.make(getView(), R.string.subscription_removed, Snackbar.LENGTH_LONG)
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                        // Tapping undo dismisses with DISMISS_EVENT_ACTION and skips confirmation;
                        // timeout, swipe, manual dismiss and replacement by another snackbar all
                        // confirm the removal with the presenter.
                        if (event != DISMISS_EVENT_ACTION) {
                            getPresenter().confirmRemoval(subscription);
                        }
                    }
                })
                .setAction(R.string.undo, v -> onUndoRemove(pos, subscription, v));
        snackbar.show();
    }

    @Override
    protected SubscriptionRemotePresenter createPresenter(Bundle savedInstanceState) {
        // Builds the presenter from the Koin-provided API, the dependencies resolved in the
        // initializer and the analytics flag.
        return new SubscriptionRemotePresenterImpl(KoinJavaComponent.get(SubscriptionApi.class),
                subscriptionRepository, settingsProvider, AppConfig.isAnalyticsEnabled(),
                remoteSubscriptionRepository, pluginRepository);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance around the shared list; dates follow
        // the default locale style, times a fixed 24-hour pattern.
        adapter = new SubscriptionRemoteAdapter(remotes, itemListener, DateFormat.getDateInstance(),
                new SimpleDateFormat("HH:mm"), settingsProvider.createPlugin().getId());
        if (savedInstanceState != null) {
            // After recreation the saved remotes refill the shared list, which also makes
            // onViewCreated skip the initial load.
            Collection<RemoteSubscription> tmpRemotes = savedInstanceState.getParcelableArrayList(STATE_SUBSCRIPTION_REMOTES);
            remotes.addAll(tmpRemotes);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_remote_subscription, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remote_subscription_list, container, false);
        // The binding is undone in onDestroyView so the view fields do not outlive the view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen dismisses a pending removal's snackbar, which confirms that removal
        // because the dismissal is not the undo action.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar();
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // One column in portrait, two in any other orientation.
        final int spanCount = getActivity().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT ? 1 : 2;
        subscriptionRecycler.setLayoutManager(new GridLayoutManager(getActivity(),
                spanCount, RecyclerView.VERTICAL, false));
        // Switches between the list and the no-subscriptions view as the recycler reports that it
        // is empty or filled.
        subscriptionRecycler.setRecyclerItemsListener(new RecyclerViewEmptySupport.RecyclerItemsListener() {
            @Override
            public void onEmpty() {
                vgNoSubs.setVisibility(View.VISIBLE);
            }

            @Override
            public void onItemsAdded() {
                vgNoSubs.setVisibility(View.GONE);
            }
        });
        subscriptionRecycler.setAdapter(adapter);

        // A fragment whose view is recreated keeps its list, so the non-empty check also avoids a
        // reload in that case.
        if (savedInstanceState == null && remotes.size() == 0) {
            // on first launch we need to load the subscriptions
            getPresenter().loadRemoteSubscriptions();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Initial loading and pull-to-refresh use the same spinner in the swipe layout.
        setRefreshing(loading);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showProRequired() {
        // Offers the pro download through the snackbar action; showing this snackbar replaces any
        // removal snackbar, which confirms that pending removal.
        Snackbar.make(getView(), R.string.adding_remote_only_in_pro, Snackbar.LENGTH_LONG)
                .setAction(R.string.download_pro, this::onDownloadProClicked)
                .show();
    }

    @Override
    public void showRemotes(List<RemoteSubscription> remoteList) {
        // Replaces the contents in place rather than the reference, since the adapter reads the
        // same list object.
        remotes.clear();
        remotes.addAll(remoteList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openAddSubscription(DealSubscription subscription) {
        final Intent intent = SubscriptionAddActivity.createIntent(getActivity(), subscription, false);
        // Starts the add screen for a result, so a successful save reaches onActivityResult with
        // this request code.
        getActivity().startActivityFromFragment(this, intent, ADD_SUBSCRIPTION_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_SUBSCRIPTION_REQUEST_CODE) {
            // Only an OK result notifies the presenter; a cancelled add changes nothing.
            if (resultCode == Activity.RESULT_OK) {
                getPresenter().onSubscriptionAdded();
            }
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // The copy type-checks as a Parcelable list because RemoteSubscription implements
        // Parcelable.
        outState.putParcelableArrayList(STATE_SUBSCRIPTION_REMOTES,
                new ArrayList<Parcelable>(remotes));
    }

    @Override
    public void onOk() {
        // Positive answer of the log-out dialog; the dismiss and neutral answers below do nothing.
        getPresenter().logOut();
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onNeutral() {
    }
}
