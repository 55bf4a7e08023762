/*
 * Each test stores searches and their deals through the app's repositories with store and deal. It
 * then starts MainActivity with start, which records the controller so destroyActivities can
 * pause, stop and destroy every started activity afterwards. mainWithDeals waits until the grid
 * shows three cards. Cards are read from a RecyclerView laid out by hand, by title, by icon
 * resource and by the colour drawnColour draws from an icon. The filter sheet is a tagged dialog
 * fragment that sheet waits for, and its choices are clicked by their visible text through
 * withText. The local idleUntil returns silently when its rounds run out, so each test asserts
 * again afterwards.
 */
package com.dramevik.dealstracker.journey

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.criteria.Country
import app.criteria2.CustomNameCriteria
import app.deals2.BidCountHistory
import app.deals2.DealOffer
import app.deals2.DealStatus
import app.deals2.DealSubscription
import app.deals2.ListingType
import app.deals2.Price
import app.mitera.SellaRoBidCountOption
import app.mitera.SellaRoStatusOption
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.deal.list.DealListActivity
import com.dramevik.dealstracker.deal.list.DealListFragment
import com.dramevik.dealstracker.ebay.R
import data.tutorial.repository.TutorialRepository
import filterstore.FilterStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import search.SearchRepository
import java.time.Duration

/**
 * The deal cards and the filter sheet of the started app (MainActivity on the app's own Koin),
 * with deals stored in two searches through the app's repositories: the sheet on the dashboard
 * and on a deal list, the favourite heart, the mute bell.
 */
@RunWith(RobolectricTestRunner::class)
class DealCardsAndFiltersTest {

    private val started = mutableListOf<ActivityController<out Activity>>()
    /**
     * Taken once, so every deal of a test is stamped against the same moment.
     */
    private val now = System.currentTimeMillis()

    /**
     * Reversed, so activities started later, such as a deal list, are destroyed before
     * MainActivity.
     */
    @After
    fun destroyActivities() = started.reversed().forEach { it.pause().stop().destroy() }

    private fun <T : Activity> start(controller: ActivityController<T>): T = controller.setup().also { started += controller }.get()

    /**
     * Each of up to 150 rounds advances the main looper by 20 ms, checks the condition, then
     * sleeps 10 ms of real time so work on other threads can move on. In all that is at most 3 s
     * of looper time and 1.5 s of sleep.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /** Stores a search and its deals (title, format, bid count, state), newest update first. */
    private fun store(name: String, vararg deals: DealOffer.Builder) {
        val koin = GlobalContext.get()
        val search = koin.get<SearchRepository>()
            .save(DealSubscription.Builder().addCriteria(CustomNameCriteria(name)).setCountry(Country.USA).build()).blockingGet()
        // Each builder gets the saved search's id before it is built, and blockingSubscribe waits
        // until all deals are stored.
        koin.get<TutorialRepository>().syncTutorials(deals.map { it.setSubscriptionId(search.id).build() }).blockingSubscribe()
    }

    /**
     * Shared by every deal of a test, across its searches. The first deal built is updated at now,
     * the second 1 s earlier, the third 2 s earlier, and so on.
     */
    private var age = 0L
    /**
     * Every deal carries an auction price of 20, a buy-it-now price of 25 and a single bid count
     * entry, and it ends a day after now.
     */
    private fun deal(title: String, type: ListingType = ListingType.AUCTION, bids: Int = 0, state: DealStatus = DealStatus.NEW) =
        DealOffer.newBuilder().setLink("https://www.ebay.com/itm/" + title.hashCode()).setTitle(title).setListingType(type)
            .setServiceLocation(Country.USA).setAuctionPrice(Price(20f, now)).setBuyItNowPrice(Price(25f, now))
            .setBidCountHistories(listOf(BidCountHistory(bids, now))).setStatus(state)
            .setEndTime(now + 86_400_000L).setUpdateTime(now - 1000 * age++)

    private fun cards(list: RecyclerView): List<View> {
        // Rows without a deal title are left out. The 6000-pixel height gives room for more rows
        // to be bound at once.
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.deal_title) != null }
    }

    private fun titles(list: RecyclerView) = cards(list).map { it.findViewById<TextView>(R.id.deal_title)!!.text.toString() }

    /**
     * Gives the resource that the icon's drawable was created from.
     */
    private fun icon(card: View, id: Int) = shadowOf(card.findViewById<ImageView>(id)!!.drawable).createdFromResId

    private fun colour(card: View, id: Int) = drawnColour(card.findViewById<ImageView>(id)!!.drawable)

    private fun grid(activity: Activity) = activity.findViewById<RecyclerView>(R.id.dashboard_deals_recycler)!!

    /**
     * Searches depth-first and returns the first TextView whose whole text equals the given text,
     * or null.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * Waits until the tagged dialog's window contains both the Auction choice and the custom
     * choice. It then returns that window's decor view, which the tests search by text and id.
     */
    private fun sheet(activity: FragmentActivity, tag: String): View {
        // Shown once its pages are bound: the buying formats' and the bids' choices are listed.
        idleUntil { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.window?.decorView
            ?.let { it.withText("Auction") != null && it.withText(activity.getString(R.string.custom)) != null } == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // the pages settle as a user would wait
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    private fun mainWithDeals(): MainActivity {
        val activity = start(Robolectric.buildActivity(MainActivity::class.java))
        // Every test stores at least three deals before calling this, so three cards in the grid
        // show the stored deals have arrived.
        idleUntil { cards(grid(activity)).size >= 3 }
        while (shadowOf(activity).nextStartedActivity != null) Unit // the first run's tutorial
        return activity
    }

    @Test
    fun anUntickedBuyingFormatHidesItsDealsOnTheDashboard() {
        // Two of the three deals, in two searches, are auctions, so unticking Auction should leave
        // only the buy-it-now deal.
        store("camera", deal("Camera auction"), deal("Camera buy now", ListingType.BUY_IT_NOW))
        store("lens", deal("Lens auction"))
        val activity = mainWithDeals()

        grid(activity).findViewById<View>(R.id.customize)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.navigation_host_fragment)!!.childFragmentManager
        val modes = ((dashboard.findFragmentByTag("DashboardFragment.CustomizeFragment") as DialogFragment).dialog as AlertDialog).listView
        val filter = (0 until modes.adapter.count).single { modes.adapter.getItem(it) == activity.getString(R.string.filtering) }
        modes.performItemClick(modes.adapter.getView(filter, null, modes), filter, filter.toLong())
        // The tap on the Auction choice is expected to untick it.
        sheet(activity, "DashboardFragment.CustomizeFilterFragment").withText("Auction")!!.performClick()

        idleUntil { titles(grid(activity)) == listOf("Camera buy now") }
        assertEquals(listOf("Camera buy now"), titles(grid(activity)))
    }

    @Test
    fun aDealListsBidsRangeAndStatusAreAppliedAndSavedAsItsDefault() {
        // One search holds deals with 2 and 9 bids and an ended deal with 2 bids; another search
        // holds a 2-bid deal. The camera list therefore starts with three cards.
        store("camera", deal("Camera auction", bids = 2), deal("Camera bid war", bids = 9), deal("Camera ended", bids = 2, state = DealStatus.ENDED))
        store("lens", deal("Lens auction", bids = 2))
        val main = mainWithDeals()
        // The first card's menu: "show subscription" opens the deal list of its search.
        cards(grid(main)).first().findViewById<View>(R.id.deal_menu)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val rows = window.contentView as? ListView ?: window.contentView.findViewById<ListView>(android.R.id.list)!!
        val show = (0 until rows.adapter.count).single { (rows.adapter.getItem(it) as MenuItem).itemId == R.id.deal_action_show_subscription }
        rows.performItemClick(rows.adapter.getView(show, null, rows), show, show.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        // The deal list is built from the intent the menu row started. It is recorded by start, so
        // it is destroyed after the test.
        val screen = start(Robolectric.buildActivity(DealListActivity::class.java, shadowOf(main).nextStartedActivity))
        val list = screen.findViewById<RecyclerView>(R.id.my_deals_list)!!
        // Three cards show that the list holds the camera search's deals only.
        idleUntil { cards(list).size == 3 }
        assertEquals(3, cards(list).size)

        shadowOf(screen).clickMenuItem(R.id.action_filter)
        val sheet = sheet(screen, "DealListFragment.CustomizeFilterFragment")
        // The custom bids range of 1 to 3 keeps the 2-bid deals and drops the 9-bid one. Unticking
        // Ended then drops the ended deal, which leaves Camera auction.
        sheet.withText(screen.getString(R.string.custom))!!.performClick()
        sheet.findViewById<EditText>(R.id.bids_min_edit)!!.setText("1")
        sheet.findViewById<EditText>(R.id.bids_max_edit)!!.setText("3")
        sheet.withText(screen.getString(R.string.state_ended))!!.performClick()
        idleUntil { titles(list) == listOf("Camera auction") }
        assertEquals(listOf("Camera auction"), titles(list))

        sheet.findViewById<View>(R.id.save_as_default_button)!!.performClick()
        // The deal list's saved default is read from the FilterStore that Koin gives under this
        // name.
        val saved = GlobalContext.get().get<FilterStore>(named("QUALIFIER_DEAL_LIST_FILTER_STORE")).load()
        // The saved options serve as the failure message, so a mismatch shows what was stored.
        assertTrue(saved.toString(), saved.contains(SellaRoBidCountOption(1, 3)))
        assertTrue(saved.toString(), saved.filterIsInstance<SellaRoStatusOption>().single().statuses.none { it == DealStatus.ENDED })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun favouritingTheSecondOfThreeCardsMarksThatCardOnlyAndListsItUnderFavourites() {
        store("camera", deal("Camera one"), deal("Camera two"))
        store("lens", deal("Lens"))
        val activity = mainWithDeals()
        // Titles before the click, used to show that favouriting leaves the order as it was.
        val shown = titles(grid(activity))

        cards(grid(activity))[1].findViewById<View>(R.id.deal_favorite)!!.performClick()
        // Waits until exactly one card shows the filled heart.
        idleUntil { cards(grid(activity)).count { icon(it, R.id.deal_favorite) == R.drawable.ic_favorite_fill } == 1 }
        assertEquals(shown, titles(grid(activity)))
        assertEquals(listOf(false, true, false), cards(grid(activity)).map { icon(it, R.id.deal_favorite) == R.drawable.ic_favorite_fill })
        val hearts = cards(grid(activity)).map { colour(it, R.id.deal_favorite) }
        assertTrue("the favourite's heart in another colour: $hearts", hearts[1] != hearts[0] && hearts[0] == hearts[2])

        activity.findViewById<View>(R.id.favourites)!!.performClick()
        // This is the navigation host's primary fragment when that is a DealListFragment, and null
        // otherwise.
        fun favourites() = activity.supportFragmentManager.findFragmentById(R.id.navigation_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as? DealListFragment
        idleUntil { favourites()?.view?.let { titles(it.findViewById<RecyclerView>(R.id.my_deals_list)!!).isNotEmpty() } == true }
        // The favourites list holds only the card that was favourited, the second title shown.
        assertEquals(listOf(shown[1]), titles(favourites()!!.requireView().findViewById<RecyclerView>(R.id.my_deals_list)!!))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun mutingADealChangesItsBellAndShowsItsMessage() {
        store("camera", deal("Camera one"), deal("Camera two"))
        store("lens", deal("Lens"))
        val activity = mainWithDeals()

        // Muting the second card should show the muted message and switch only that card's bell to
        // the off icon.
        cards(grid(activity))[1].findViewById<View>(R.id.deal_watch)!!.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.deal_notification_muted), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(R.drawable.ic_notifications_black_24px, R.drawable.ic_notifications_off_black_24px, R.drawable.ic_notifications_black_24px),
            cards(grid(activity)).map { icon(it, R.id.deal_watch) })
        val bells = cards(grid(activity)).map { colour(it, R.id.deal_watch) }
        assertTrue("the muted bell in another colour: $bells", bells[1] != bells[0] && bells[0] == bells[2])
    }

    @Test
    fun dealsStoredWhileTheDashboardIsPausedShowWhenItResumes() {
        store("camera", deal("Camera one"), deal("Camera two"))
        store("lens", deal("Lens"))
        val activity = mainWithDeals()
        // Pauses MainActivity, the last activity started.
        started.last().pause()
        var rounds = 0
        // The condition turns true on the thirtieth round, so this runs exactly 30 rounds, 600 ms
        // of looper time, before the new search is stored.
        idleUntil { ++rounds == 30 } // what the pause started has ended
        store("tripod", deal("Tripod"))
        // The resume is expected to bring in the deal stored while the dashboard was paused.
        started.last().resume()
        idleUntil { "Tripod" in titles(grid(activity)) }
        assertTrue(titles(grid(activity)).toString(), "Tripod" in titles(grid(activity)))
    }
}

/** The colour in the middle of an icon, drawn (GraphicsMode NATIVE). */
internal fun drawnColour(icon: Drawable): Int {
    // A new drawable from the icon's constant state is drawn, so setting its bounds leaves the
    // icon shown on the card as it is.
    val drawable = icon.constantState!!.newDrawable()
    val bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)
    drawable.setBounds(0, 0, 24, 24)
    drawable.draw(Canvas(bitmap))
    // (12, 12) is the centre of the 24 by 24 bitmap, and the pixel there is read as an ARGB colour
    // int.
    return bitmap.getPixel(12, 12)
}
