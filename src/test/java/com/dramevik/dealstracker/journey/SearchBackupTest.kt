/*
 * Runs the whole backup journey in one test against the app's Koin graph. Searches are saved
 * through SearchRepository, activities are driven by clicks, and results are checked both on
 * screen and in SubscriptionApi. Every activity goes through start, which records its controller
 * so tearDown can destroy them newest first and then sign out. Lists are read by forcing a layout
 * and keying rows by title text, and snackbars are found by scanning the window's view tree. Two
 * private fields, the list fragment's actionMode and the refresh layout's listener, are reached by
 * reflection to fire what a menu or gesture would, and activity results are handed back by hand
 * through the shadow.
 */
package com.dramevik.dealstracker.journey

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.LoginSession
import app.criteria.Country
import app.criteria2.CustomNameCriteria
import app.criteria2.ItemNameCriteria
import app.deals2.DealSubscription
import app.deals2.RemoteSubscription
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.idleUntil
import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity
import com.dramevik.dealstracker.subscription.list.SubscriptionListFragment
import com.dramevik.dealstracker.subscription.remote.SubscriptionRemoteListActivity
import com.firebase.ui.auth.KickoffActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import search.SearchRepository
import subscriptionapi.SubscriptionApi

/**
 * Backing up searches from the Searches tab of the started app: "back up" asks to sign in, the
 * sign-in screen that answers the app's sign-in intent signs the user in, then both searches (none
 * with a plug-in extra) are backed up and listed on the backups screen, where one is removed with
 * undo and then for good, restoring one shows the free build's pro prompt, and signing out empties
 * the list.
 */
@RunWith(RobolectricTestRunner::class)
class SearchBackupTest {

    private val controllers = mutableListOf<ActivityController<*>>()
    private val login get() = GlobalContext.get().get<LoginSession>()

    @After
    fun tearDown() {
        // Reversed so that activities started later, such as the backups screen, are destroyed
        // before the MainActivity beneath them.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        // Signs out only when a session is open; the test signs out at its end, so this covers a
        // run that fails before then.
        if (login.isLoggedIn) login.logOut()
    }

    /**
     * Runs every task queued on the main looper, letting clicks and posted work take effect before
     * the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Activity> start(controller: ActivityController<T>): T {
        controllers += controller
        return controller.setup().get()
    }

    private fun save(name: String) = GlobalContext.get().get<SearchRepository>().save(
        DealSubscription.Builder().setName(name).setCountry(Country.USA).setEnabled(true)
            .addCriteria(CustomNameCriteria(name)).addCriteria(ItemNameCriteria.Builder().addCriteria(name).build())
            .build()).blockingGet()

    /**
     * A depth-first walk that lists each view before its children; a view that is not a group
     * yields just itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The rows of a list, laid out, by the text of their title view. */
    private fun rows(list: RecyclerView, titleId: Int): Map<String, View> {
        idle()
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Rows without the title view are skipped; if two rows share a title, the later one wins
        // in the map.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(titleId) != null }
            .associateBy { it.findViewById<TextView>(titleId)!!.text.toString() }
    }

    /** The action of the snackbar showing the given message. */
    private fun snackbarAction(activity: Activity, message: Int): View {
        // Searching the whole decor view finds the snackbar wherever it is attached; lastOrNull
        // takes the last match in tree order when several bars carry the same message.
        fun text() = views(activity.window.decorView).filterIsInstance<TextView>()
            .lastOrNull { it.id == com.google.android.material.R.id.snackbar_text && it.text == activity.getString(message) }
        idleUntil { text() != null }
        // The action button is a sibling of the message text, so it is looked up from the text's
        // parent.
        return (text()!!.parent as View).findViewById<View>(com.google.android.material.R.id.snackbar_action)!!
    }

    /**
     * names needs at least one entry, since first() throws on an empty array. A long click on the
     * first row starts selection and plain clicks add the others. Rows are looked up again before
     * each click because a layout can rebind them. The back-up item is then run on the fragment's
     * private actionMode, read by reflection.
     */
    private fun backUp(activity: MainActivity, vararg names: String) {
        val list = activity.findViewById<RecyclerView>(R.id.my_subs_list)!!
        idleUntil { rows(list, R.id.item_sub_text).keys.containsAll(names.toList()) }
        rows(list, R.id.item_sub_text).getValue(names.first()).performLongClick()
        names.drop(1).forEach { rows(list, R.id.item_sub_text).getValue(it).performClick() }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.navigation_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as SubscriptionListFragment
        val mode = SubscriptionListFragment::class.java.getDeclaredField("actionMode").apply { isAccessible = true }
        (mode.get(fragment) as ActionMode).menu.performIdentifierAction(R.id.action_remote_subscription, 0)
        idle()
    }

    /**
     * toList emits only once observe() completes, and every item is cast to RemoteSubscription;
     * names are sorted so the check does not depend on the order the API returns.
     */
    private fun backups(): List<String> = GlobalContext.get().get<SubscriptionApi>().observe().toList().blockingGet()
        .map { (it as RemoteSubscription).name }.sorted()

    @Test
    fun signedInTheSearchesAreBackedUpListedRemovedWithUndoAndSignedOut() {
        save("lamp")
        save("sofa")
        val activity = start(Robolectric.buildActivity(MainActivity::class.java))
        activity.findViewById<View>(R.id.subscriptions)!!.performClick()
        idle()

        backUp(activity, "lamp", "sofa")
        // While signed out, backing up only shows the sign-in prompt, and its action asks for
        // sign-in through a start for result.
        snackbarAction(activity, R.string.backup_is_only_available_for_logged_users).performClick()
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // The sign-in intent is resolved through the package manager, checking which activity
        // answers it rather than which class it names.
        assertEquals(KickoffActivity::class.java.name,
            activity.packageManager.resolveActivity(signIn.intent, 0)!!.activityInfo.name)
        // The sign-in screen is started with a copy of that intent, then given an email and
        // confirmed.
        val screen = start(Robolectric.buildActivity(KickoffActivity::class.java, android.content.Intent(signIn.intent)))
        screen.findViewById<EditText>(android.R.id.text1)!!.setText("ann@example.org")
        screen.findViewById<View>(android.R.id.button1)!!.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(login.isLoggedIn)
        // The result is delivered to MainActivity by hand, after which MainActivity opens the
        // backups screen.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(SubscriptionRemoteListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Once signed in, the same selection is backed up; the success bar's action starts the
        // backups screen for a result.
        backUp(activity, "lamp", "sofa")
        snackbarAction(activity, R.string.remote_subscription_successfully_added).performClick()
        assertEquals(listOf("lamp", "sofa"), backups())
        val backupsScreen = start(Robolectric.buildActivity(SubscriptionRemoteListActivity::class.java,
            shadowOf(activity).nextStartedActivityForResult.intent))
        val list = backupsScreen.findViewById<RecyclerView>(R.id.my_remote_subs_list)!!
        idleUntil { rows(list, R.id.item_remote_title).size == 2 }
        // The screen shows titles in upper case while the stored names stay lower case.
        assertEquals(setOf("LAMP", "SOFA"), rows(list, R.id.item_remote_title).keys)

        rows(list, R.id.item_remote_title).getValue("LAMP").findViewById<View>(R.id.item_remote_remove)!!.performClick()
        // Removing hides the row at once; the undo on the next line brings it back.
        assertEquals(setOf("SOFA"), rows(list, R.id.item_remote_title).keys)
        snackbarAction(backupsScreen, R.string.subscription_removed).performClick()
        assertEquals(setOf("LAMP", "SOFA"), rows(list, R.id.item_remote_title).keys)
        // A pull to refresh under the bar brings the removed backup back; its undo then adds no second row.
        rows(list, R.id.item_remote_title).getValue("LAMP").findViewById<View>(R.id.item_remote_remove)!!.performClick()
        val swipe = backupsScreen.findViewById<SwipeRefreshLayout>(R.id.my_remote_subs_swipe)!!
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { "LAMP" in rows(list, R.id.item_remote_title).keys }
        snackbarAction(backupsScreen, R.string.subscription_removed).performClick()
        // Two items, not three: the undo after the refresh did not add LAMP a second time.
        assertEquals(2, list.adapter!!.itemCount)
        rows(list, R.id.item_remote_title).getValue("LAMP").findViewById<View>(R.id.item_remote_remove)!!.performClick()
        // The third removal is still pending under its bar, so both backups remain stored.
        assertEquals(listOf("lamp", "sofa"), backups())

        // Restoring is pro: the free build shows its prompt (which also closes the removal's bar).
        rows(list, R.id.item_remote_title).getValue("SOFA").findViewById<View>(R.id.item_remote_add)!!.performClick()
        snackbarAction(backupsScreen, R.string.adding_remote_only_in_pro)
        // generateSequence drains every recorded start until none is left, and checks that none of
        // them is the add screen.
        assertTrue(generateSequence { shadowOf(backupsScreen).nextStartedActivity }
            .none { it.component?.className == SubscriptionAddActivity::class.java.name })
        // Showing the prompt closed the removal bar, after which the removal of lamp reaches the
        // API.
        idleUntil { backups() == listOf("sofa") }
        assertEquals(listOf("sofa"), backups())

        // The info item opens a dialog whose positive button signs the user out, as the assertion
        // below checks.
        backupsScreen.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_show_info, 0)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(login.isLoggedIn)
        // Once the user is signed out, the backups list empties asynchronously.
        idleUntil { rows(list, R.id.item_remote_title).isEmpty() }
        assertTrue(rows(list, R.id.item_remote_title).isEmpty())
    }
}
