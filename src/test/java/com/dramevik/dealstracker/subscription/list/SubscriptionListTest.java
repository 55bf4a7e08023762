/*
 * Each test stores subscriptions and deals with blocking calls on the Koin-provided
 * SearchRepository and TutorialRepository, and then calls openList. openList starts MainActivity,
 * switches to the subscriptions tab and keeps the list fragment for the checks that follow. setUp
 * routes the io, computation and main-thread Rx schedulers to trampoline so that stored data and
 * list updates finish on the calling thread, and tearDown puts the default handlers back. rows
 * turns the fragment's items into short strings, and rowOf turns such a string into an adapter
 * position. runAction and card use that position to drive the edit-mode bar and the laid-out
 * cards.
 */
package com.dramevik.dealstracker.subscription.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.view.ActionMode;

import app.criteria.Country;
import app.criteria2.CustomNameCriteria;
import app.criteria2.PriceCriteria;
import app.deals2.DealOffer;
import app.deals2.DealSubscription;
import app.deals2.ListingType;
import app.auth.LoginSession;
import app.deals2.Price;
import app.folders.CreateFolderDialog;
import app.folders.SetSubscriptionFolderDialog;
import app.subscription2.DealSubscriptionItem;
import app.subscription2.FolderSubscriptionItem;
import app.subscription2.SingletonSubscriptionItem;
import app.subscription2.SubscriptionItem;

import com.dramevik.dealstracker.deal.list.DealListActivity;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.MainActivity;
import com.dramevik.repository.AppKoin;

import data.tutorial.repository.TutorialRepository;

import deal2.CriteriaFinder;

import deals.ui.PriceClusterFactory;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import search.SearchRepository;

/**
 * The started app's subscription list screen (the bottom bar's "subscriptions" tab) over the
 * stored subscriptions: what it lists, and what its actions store.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionListTest {

    @Rule
    public final AppKoin app = new AppKoin();

    private SearchRepository subscriptions;
    /**
     * Set by openList; runAction, card, rows and the assertions read it afterwards, so openList
     * must run first.
     */
    private MainActivity activity;
    private SubscriptionListFragment fragment;

    @Before
    public void setUp() {
        // Trampoline runs each scheduled task at once on the current thread, so blockingGet calls
        // and the fragment's updates finish before the next line runs.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        subscriptions = app.get(SearchRepository.class);
    }

    @After
    public void tearDown() {
        // Without the reset, the trampoline handlers would stay in place for later tests in the
        // same process.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Every subscription is enabled, set to Germany, named by a CustomNameCriteria and filed under
     * folder. An empty folder leaves it outside any folder, as the bike row shows. The id is read
     * from the returned subscription, not from the builder.
     */
    private DealSubscription save(String name, String folder) {
        return subscriptions.save(DealSubscription.builder().clearId().addCriteria(new CustomNameCriteria(name))
                .setEnabled(true).setSubscriptionGroupName(folder)
                .setCountry(Country.GERMANY).build()).blockingGet();
    }

    /**
     * Uses a price of 10 wherever the price does not matter.
     */
    private void addDeal(long subscriptionId, String link) {
        addDeal(subscriptionId, link, 10f);
    }

    private void addDeal(long subscriptionId, String link, float price) {
        // Each deal is a buy-it-now offer for the given subscription, with both title and link set
        // to link.
        app.get(TutorialRepository.class).syncTutorials(List.of(DealOffer.newBuilder().setSubscriptionId(subscriptionId)
                .setLink(link).setTitle(link).setListingType(ListingType.BUY_IT_NOW).setServiceLocation(Country.GERMANY)
                .setBuyItNowPrice(new Price(price, 1L)).setEndTime(100L).setAvailable(true).build())).blockingSubscribe();
    }

    /** The bottom bar's "subscriptions" tab of the started app. */
    private void openList() {
        // setup takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.subscriptions).performClick();
        // The tab click only queues the navigation; idling the main looper runs it, so the
        // fragment exists for the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        // The list fragment is the primary navigation fragment of the host fragment's child
        // fragment manager, not a direct fragment of the activity.
        fragment = (SubscriptionListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        // Drains the activities started so far, so that later getNextStartedActivity calls see
        // only what the test's own clicks start.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the first run's screens
        }
    }

    /** What the rows show: "header", "folder:<name>:<subscriptions>:<deals>" or the subscription's name. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (SubscriptionItem item : fragment.getSubscriptions()) {
            if (item instanceof SingletonSubscriptionItem) {
                rows.add("header");
            } else if (item instanceof FolderSubscriptionItem) {
                FolderSubscriptionItem folder = (FolderSubscriptionItem) item;
                // Name, subscription count, deal count. Home holding lamp and sofa, with two lamp
                // deals, reads folder:Home:2:2.
                rows.add("folder:" + folder.getName() + ":" + folder.getSubscriptionIds().size() + ":" + folder.getDealsCount());
            } else {
                // Any item that is neither header nor folder is cast to DealSubscriptionItem, so
                // another item type fails here with a ClassCastException. The shown name comes
                // from the subscription's criteria through CriteriaFinder.
                rows.add(CriteriaFinder.findItemName(((DealSubscriptionItem) item).getDealSubscription().getCriteria()));
            }
        }
        return rows;
    }

    @Test
    public void storedSubscriptionsAreListedWithTheirFolders() {
        DealSubscription lamp = save("lamp", "Home");
        save("sofa", "Home");
        save("bike", "");
        addDeal(lamp.getId(), "lamp-1");
        addDeal(lamp.getId(), "lamp-2");

        openList();

        // Three stored subscriptions give three rows: the header, one folder row for both Home
        // subscriptions, then bike on its own. The two lamp deals are counted on the folder.
        assertEquals(List.of("header", "folder:Home:2:2", "bike"), rows());
        // The adapter holds exactly the items that rows walks through.
        assertEquals(3, fragment.getAdapter().getItemCount());
    }

    @Test
    public void aCardCountsItsDealsInTheLowMiddleAndHighThirdsOfItsPriceRange() {
        // The PriceCriteria from 0 to 90 sets the range that the thirds are taken from.
        DealSubscription lamp = subscriptions.save(DealSubscription.builder().clearId().addCriteria(new CustomNameCriteria("lamp"))
                .addCriteria(new PriceCriteria(0f, 90f)).setEnabled(true).setCountry(Country.GERMANY).build()).blockingGet();
        addDeal(lamp.getId(), "lamp-1", 10f);
        addDeal(lamp.getId(), "lamp-2", 20f);
        addDeal(lamp.getId(), "lamp-3", 40f);
        addDeal(lamp.getId(), "lamp-4", 80f);

        openList();

        PriceClusterFactory.PriceClusters clusters = ((DealSubscriptionItem) fragment.getSubscriptions().get(rowOf("lamp"))).getPriceRangeItems();
        // With a range of 0 to 90, the thirds are up to 30, 30 to 60 and 60 to 90. The prices 10
        // and 20 fall low, 40 mid and 80 high, giving 2, 1 and 1.
        assertEquals(List.of(2, 1, 1), List.of(clusters.getLow(), clusters.getMid(), clusters.getHigh()));
    }

    private DealSubscription stored(long id) {
        // Gives null once the subscription is no longer stored, which the removal test asserts.
        return subscriptions.getSubscription(id).blockingGet();
    }

    private int rowOf(String name) {
        // indexOf gives -1 for a name that is not shown. With two equal names it gives the first,
        // so after lamp is duplicated, actions on lamp target the upper row.
        return rows().indexOf(name);
    }

    /** Selects the named rows in edit mode and runs an action of the edit-mode bar. */
    private void runAction(int actionId, String... names) {
        fragment.enableEditMode();
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : names) {
            // toggleSelection takes adapter positions, which match rowOf because rows walks the
            // same item list in the same order.
            fragment.getAdapter().toggleSelection(rowOf(name));
        }
        // The ActionMode comes from the fragment's private actionMode field by reflection, so
        // renaming that field breaks every test that uses runAction. performIdentifierAction runs
        // the menu item as if it had been tapped.
        ReflectionHelpers.<ActionMode>getField(fragment, "actionMode").getMenu().performIdentifierAction(actionId, 0);
        // Lets the action's work on the main looper finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRemovedSubscriptionIsDeletedOnlyWhenItsUndoBarCloses() {
        DealSubscription bike = save("bike", "");
        DealSubscription car = save("car", "");
        openList();

        runAction(R.id.action_remove, "bike");
        assertEquals(List.of("header", "car"), rows());
        // The row is gone from the list at once, but the stored subscription stays, because
        // deletion waits for the undo bar.
        assertNotNull(stored(bike.getId()));

        // Back closes the undo bar, which commits the removal.
        assertTrue(fragment.interceptsBack());
        // Idling runs the commit queued by closing the bar; only then is bike gone from the store,
        // while car stays.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stored(bike.getId()));
        assertNotNull(stored(car.getId()));
    }

    @Test
    public void selectedSubscriptionsMoveIntoAFolderAndOutOfIt() {
        save("lamp", "home");
        DealSubscription bike = save("bike", "");
        openList();

        runAction(R.id.action_move_to_folder, "bike");
        SetSubscriptionFolderDialog dialog = (SetSubscriptionFolderDialog) fragment.getChildFragmentManager()
                .findFragmentByTag("SubscriptionListFragment.MoveToFolder");
        assertNotNull(dialog);
        // The folder list is looked up in the dialog's own window, not in the activity's views.
        RecyclerView folders = dialog.getDialog().findViewById(R.id.folder_recycler);
        // "Create new" first, then the existing folders.
        assertEquals(2, folders.getAdapter().getItemCount());
        // Position 0 is Create new, so position 1 is the only existing folder, home.
        folders.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Folder names are kept in lower case.
        assertEquals("home", stored(bike.getId()).getSubscriptionGroupName());
        // bike now joins lamp in home, two subscriptions with no deals, so the list shrinks to the
        // header and one folder row.
        assertEquals(List.of("header", "folder:home:2:0"), rows());

        // In the open folder the action takes the subscription out of it again.
        fragment.getPresenter().setSearchQuery("home");
        shadowOf(Looper.getMainLooper()).idle();
        runAction(R.id.action_remove_from_folder, "bike");
        // Taking bike out stores the empty folder name, the same value save uses for a
        // subscription outside any folder.
        assertEquals("", stored(bike.getId()).getSubscriptionGroupName());
    }

    @Test
    public void aNewFolderIsCreatedForTheSelectedSubscriptions() {
        DealSubscription bike = save("bike", "");
        openList();

        runAction(R.id.action_move_to_folder, "bike");
        SetSubscriptionFolderDialog dialog = (SetSubscriptionFolderDialog) fragment.getChildFragmentManager()
                .findFragmentByTag("SubscriptionListFragment.MoveToFolder");
        RecyclerView folders = dialog.getDialog().findViewById(R.id.folder_recycler);
        // Position 0 is Create new, which opens a CreateFolderDialog as a child of the list
        // fragment.
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CreateFolderDialog create = (CreateFolderDialog) fragment.getChildFragmentManager()
                .findFragmentByTag("SetSubscriptionFolderDialogFragment.CreateFolderDialogTag");
        assertNotNull(create);
        AlertDialog alert = (AlertDialog) create.getDialog();
        ((TextView) alert.findViewById(R.id.folder_name_edit_text)).setText("  Garden ");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Traced: "  Garden " is trimmed and lower-cased before it is stored, giving garden.
        assertEquals("garden", stored(bike.getId()).getSubscriptionGroupName());
        // The new folder holds one subscription and no deals.
        assertEquals(List.of("header", "folder:garden:1:0"), rows());
    }

    private View card(String name) {
        // Measures and lays out the RecyclerView at 480 by 2000 so that its view holders exist;
        // before a layout, findViewHolderForAdapterPosition finds none. This runs on every call,
        // so rows that changed since the last call are laid out again.
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 480, 2000);
        return fragment.recyclerView.findViewHolderForAdapterPosition(rowOf(name)).itemView;
    }

    @Test
    public void theCardsOpenTheirDealsTheirFolderAndTurnTrackingOff() {
        DealSubscription lamp = save("lamp", "home");
        DealSubscription bike = save("bike", "");
        openList();

        // A card opens its subscription's deals.
        card("bike").performClick();
        // The card click starts DealListActivity at once, with no looper idle before the started
        // intent is read.
        Intent deals = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealListActivity.class.getName(), deals.getComponent().getClassName());

        // The tracking icon turns the subscription off in the store and says so.
        card("bike").findViewById(R.id.item_sub_enabled).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stored(bike.getId()).isEnabled());
        assertTrue(stored(lamp.getId()).isEnabled());

        // The bell opens the subscription's notification settings.
        card("bike").findViewById(R.id.item_sub_settings_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The notification settings sheet is added to the activity's fragment manager, not the
        // list fragment's, under this tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SubscriptionListFragment.NotifcationDialog"));

        // A folder card opens the folder: its subscriptions, under its name.
        card("folder:home:1:0").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("lamp"), rows());
        // The toolbar reads Home although the stored folder name is home.
        assertEquals("Home", fragment.toolbar.getTitle().toString());
        // Back is taken by the open folder; once the looper is idle, the top-level rows are shown
        // again.
        assertTrue(fragment.interceptsBack());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("header", "folder:home:1:0", "bike"), rows());
    }

    @Test
    public void duplicateCopiesASubscriptionAndClearEmptiesItsResults() {
        DealSubscription lamp = save("lamp", "");
        addDeal(lamp.getId(), "lamp-1");
        openList();

        runAction(R.id.action_clone, "lamp");
        assertEquals(List.of("header", "lamp", "lamp"), rows());
        // Duplicating stores a second subscription with the same name, listed under the first.
        assertEquals(2, subscriptions.getSubscriptions().toList().blockingGet().size());

        // With two lamp rows, rowOf selects the upper one.
        runAction(R.id.action_clear, "lamp");
        // As with removal, the clear is committed only when back closes the undo bar; after that,
        // the value read for lamp's id through observeStepsById is 0.
        assertTrue(fragment.interceptsBack());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0L, app.get(TutorialRepository.class).observeStepsById(lamp.getId(), List.of()).blockingGet());
    }

    @Test
    public void theBackupsRowAsksToSignInFirst() {
        openList();

        // The header row is the backups entry; with nobody signed in, a click starts sign-in
        // instead.
        card("header").performClick();

        Intent signIn = shadowOf(activity).getNextStartedActivity();
        // filterEquals compares action, data, type, class, package and categories but not extras,
        // so only the login intent's target is checked.
        assertTrue(signIn.filterEquals(app.get(LoginSession.class).createLoginIntent(activity)));
        assertEquals(activity.getString(R.string.remote_subscriptions_available_only_for_logged_users),
                ShadowToast.getTextOfLatestToast());
    }
}
