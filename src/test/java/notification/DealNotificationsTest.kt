/*
 * Covers the "new deals" path end to end, using the app objects the AppKoin rule provides.
 * fetchFinds sends one DealOfferItem for subscription 7 through the listener from
 * EventReceiverFactory. It then idles the main looper until notification 7 shows up and returns
 * it. Setting koin.pro to true selects the paid notification; leaving it unset gives the free one.
 * The tests then check the channels, titles, content and action intents, and how the notification
 * gets cleared from the activities those intents start.
 */
package notification

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import app.criteria2.CustomNameCriteria
import app.deals2.DealOffer
import app.deals2.DealOfferItem
import app.deals2.DealStatus
import app.deals2.DealSubscription
import app.deals2.ListingType
import app.deals2.Price
import app.startup2.AppCreateInitializer
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.deal.browser.DefaultDealBrowserStarterActivity
import com.dramevik.dealstracker.deal.list.DealListActivity
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.notification.NotificationClearActivity
import com.dramevik.repository.AppKoin
import events.EventReceiverFactory
import notifications.NotificationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper

/**
 * The fetch's "new deals" event in the started app (the receiver AppCreateInitializer registers at
 * the start): one notification per subscription on the deals channel,
 * built by the free or the paid creator, and what tapping it opens and clears.
 */
@RunWith(RobolectricTestRunner::class)
class DealNotificationsTest {

    /**
     * Each test reads the app's bound objects through this rule's get and switches the paid build
     * with its pro flag.
     */
    @get:Rule
    val koin = AppKoin()

    private val context: Application = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notifications = Shadows.shadowOf(manager)

    /**
     * The id is used in both the link and the title, so offer "2" gets the link ending in "/itm/2"
     * and the title "Lego 2". That is how later assertions tell the offers apart.
     */
    private fun offer(id: String, price: Float, status: DealStatus): DealOffer =
        DealOffer.newBuilder().setId(id).setLink("https://www.ebay.com/itm/$id").setTitle("Lego $id")
            .setCurrency("USD").setStatus(status).setListingType(ListingType.BUY_IT_NOW)
            .setBuyItNowPrice(Price(price, 0L)).setImageUrl("").build()

    /** The fetch side sends the deals it found for subscription 7 ("lego"). */
    private fun fetchFinds(vararg offers: DealOffer): Notification? {
        // The name criteria "lego" is what the paid title shows upper-cased as " - LEGO".
        val lego = DealSubscription.newBuilder().addCriteria(CustomNameCriteria("lego")).setId(7L).build()
        koin.get(EventReceiverFactory::class.java).createListener()
            .sendNotifications(listOf(DealOfferItem(lego, offers.toList())))
        // Each round runs pending main-looper tasks and then waits 50 ms, stopping early once
        // notification 7 exists. After 100 rounds it returns null, and the callers' !! turns that
        // into a failure.
        for (i in 0 until 100) {
            if (notifications.getNotification(7) != null) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        return notifications.getNotification(7)
    }

    @Test
    fun theDealsAndMiscellaneousChannelsAreSetUp() {
        // The test only fetches the helper and then finds both channels with their importances, so
        // getting it from the rule is enough to create them.
        koin.get(NotificationHelper::class.java)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("channel_new_deals").importance)
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("channel_miscellaneous").importance)
    }

    @Test
    fun freeBuildPostsTheFreeNotificationThatOpensTheSubscriptionsDeals() {
        val notification = fetchFinds(offer("1", 20f, DealStatus.NEW))!!

        assertEquals("channel_new_deals", notification.channelId)
        assertEquals(context.getString(R.string.notification_title_free), notification.extras.getString(Notification.EXTRA_TITLE))
        // The content intent holds a back stack: MainActivity first, then DealListActivity on top.
        val opened = Shadows.shadowOf(notification.contentIntent).savedIntents
        assertEquals(MainActivity::class.java.name, opened[0].component!!.className)
        assertEquals(DealListActivity::class.java.name, opened[1].component!!.className)
    }

    @Test
    fun paidBuildSummarisesTheDealsAndFeaturesTheCheapest() {
        koin.pro = true
        // Offers 1 and 3 are NEW and offer 2 is UPDATED. The title therefore joins the
        // more-new-deals string with count 2, the one-update string, and " - LEGO". Offer 2, at 5
        // against 9 and 20, is the cheapest, so its title "Lego 2" appears in the text even though
        // it is an update.
        val notification = fetchFinds(offer("1", 20f, DealStatus.NEW), offer("2", 5f, DealStatus.UPDATED), offer("3", 9f, DealStatus.NEW))!!

        assertEquals("channel_new_deals", notification.channelId)
        assertEquals(context.getString(R.string.notification_title_more_new_deals, 2L) + ", " +
            context.getString(R.string.notification_title_one_new_update) + " - LEGO",
            notification.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Lego 2"))
    }

    @Test
    fun openDealOpensTheCheapestLinkAndTappingClearsTheNotification() {
        koin.pro = true
        val notification = fetchFinds(offer("1", 20f, DealStatus.NEW), offer("2", 5f, DealStatus.NEW))!!

        // The saved intents of the first action end with the browser starter, which is why last()
        // is taken.
        val openDeal = Shadows.shadowOf(notification.actions[0].actionIntent).savedIntents
        val browser = openDeal.last()
        assertEquals(DefaultDealBrowserStarterActivity::class.java.name, browser.component!!.className)

        // Launching the starter with that intent starts a web view on the cheapest link (offer 2
        // at 5 against 20). The starter finishes, and notification 7 is removed.
        val started = Robolectric.buildActivity(DefaultDealBrowserStarterActivity::class.java, browser).setup().get()
        assertEquals("https://www.ebay.com/itm/2", Shadows.shadowOf(started).nextStartedActivity.getStringExtra("AppWebViewActivity.Url"))
        assertTrue(started.isFinishing)
        assertNull(notifications.getNotification(7))
    }

    @Test
    fun theClearActivityClearsTheNotificationItIsGivenAndCloses() {
        val notification = fetchFinds(offer("1", 20f, DealStatus.NEW))
        assertNotNull(notification)

        // createIntent carries notification id 7. Setting up the activity removes that
        // notification and finishes it.
        val clear = Robolectric.buildActivity(NotificationClearActivity::class.java, NotificationClearActivity.createIntent(context, 7)).setup().get()
        assertNull(notifications.getNotification(7))
        assertTrue(clear.isFinishing)
    }
}
