/*
 * Boots the whole app through the AppKoin rule and sets remote-config values. It then follows a
 * deal link from the dashboard card in MainActivity and from DefaultDealBrowserStarterActivity to
 * the intent they start, checking the URL extra handed to AppWebViewActivity. The expected strings
 * show where the remote af_cam and af_pub ids land in the link: as campid and pub. They also show
 * which link type gives the appended-parameters form and which gives the wrapped form.
 */
package app.browser

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.criteria.Country
import app.criteria2.CustomNameCriteria
import app.deals2.DealBrowserType
import app.deals2.DealOffer
import app.deals2.DealSubscription
import app.deals2.ListingType
import app.deals2.Price
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.deal.browser.DefaultDealBrowserStarterActivity
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.webview.AppWebViewActivity
import com.dramevik.repository.AppKoin
import data.tutorial.repository.TutorialRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.PreferenceKey
import preferences.PreferenceManager
import search.SearchRepository

/**
 * A deal's link opens as the dashboard's deal card and the deal notification open it: in the
 * app's web view unless another browser is chosen, with the active plugin's affiliate rewriting
 * while the remote config enables the program; the web view loads it and its close button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class DealLinkBrowserTest {
    @get:Rule
    val app = AppKoin()

    private val link = "https://www.ebay.de/itm/123"

    /** The remote config's answers: the program's ids and the given values. */
    private fun remote(vararg values: Pair<String, Any>) {
        // Every test gets the two program ids, so each test only adds the switches it varies.
        app.remoteConfig("af_cam" to "5330000001", "af_pub" to "5570000002", *values)
    }

    /** What the deal notification's "open deal" starts for [link]. */
    private fun openDeal(): Intent {
        // The starter is set up with an intent for link. It forwards by starting another activity,
        // which nextStartedActivity returns.
        val starter = Robolectric.buildActivity(DefaultDealBrowserStarterActivity::class.java,
            DefaultDealBrowserStarterActivity.createIntent(RuntimeEnvironment.getApplication(), link)).setup().get()
        return shadowOf(starter).nextStartedActivity
    }

    @Test
    fun theDealCardOpensItsLinkWithTheCampaignInTheAppsWebView() {
        remote("affiliate_program_enabled" to true)
        // A search for the USA is saved with its id cleared; the id in the returned search is what
        // ties the deal below to it.
        val search = app.get(SearchRepository::class.java)
            .save(DealSubscription.Builder().clearId().addCriteria(CustomNameCriteria("camera")).setCountry(Country.USA).build()).blockingGet()
        // The deal ends one day (86,400,000 ms) after now and is synced through the tutorial
        // repository so the dashboard can list it.
        app.get(TutorialRepository::class.java).syncTutorials(listOf(DealOffer.newBuilder().setSubscriptionId(search.id)
            .setLink(link).setTitle("Camera").setListingType(ListingType.BUY_IT_NOW).setServiceLocation(Country.USA)
            .setBuyItNowPrice(Price(25f, 1L)).setEndTime(System.currentTimeMillis() + 86_400_000L)
            .setUpdateTime(System.currentTimeMillis()).build())).blockingSubscribe()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = main.findViewById<RecyclerView>(R.id.dashboard_deals_recycler)!!
        fun card(): View? {
            // Forces a measure and a 1080×4000 layout so the RecyclerView creates child views. The
            // deal card is the first child holding a deal_menu view.
            grid.measure(0, 0); grid.layout(0, 0, 1080, 4000)
            return (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.deal_menu) != null }
        }
        // Waits for the deal to reach the grid: up to 100 rounds of idling the main looper and
        // sleeping 10 ms, so about one second of sleep at most.
        repeat(100) { if (card() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // Drains activities started while MainActivity came up, so the next read is the one caused
        // by the click.
        while (shadowOf(main).nextStartedActivity != null) Unit

        card()!!.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(AppWebViewActivity::class.java.name, opened.component!!.className)
        // Program enabled with the default link type: the link keeps its path and gets fixed
        // tracking parameters plus campid taken from af_cam.
        val campaign = "$link?mkrid=707-53477-19255-0&siteid=77&mkcid=1&campid=5330000001&toolid=20008&mkevt=1"
        assertEquals(campaign, opened.getStringExtra("AppWebViewActivity.Url"))

        val browser = Robolectric.buildActivity(AppWebViewActivity::class.java, opened).setup().get()
        // Idling lets the web view activity load its URL before lastLoadedUrl is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(campaign, shadowOf(browser.webView).lastLoadedUrl)
        browser.fabCloseView.performClick()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun roverLinkTypeWrapsTheLink() {
        // Link type 1 gives the wrapped form. The original link goes URL-encoded into mpre, af_pub
        // becomes pub, and customid stays empty.
        remote("affiliate_program_enabled" to true, "affiliate_link_type" to 1L)
        assertEquals("https://rover.ebay.com/rover/1/707-53477-19255-0/1?ff3=4&pub=5570000002&toolid=10001" +
            "&campid=5330000001&customid=&mpre=https%3A%2F%2Fwww.ebay.de%2Fitm%2F123",
            openDeal().getStringExtra("AppWebViewActivity.Url"))
    }

    @Test
    fun withoutTheProgramTheLinkStaysAndAChosenBrowserThatIsNotInstalledFallsBackToTheWebView() {
        // With no switches passed, affiliate_program_enabled is unset, and the link reaches the
        // web view unchanged.
        remote()
        assertEquals(link, openDeal().getStringExtra("AppWebViewActivity.Url"))

        // Picks any browser type other than the internal one. With no such app set up, the starter
        // still opens AppWebViewActivity.
        app.get(PreferenceManager::class.java).putEnum(PreferenceKey.DEAL_BROWSER_TYPE,
            DealBrowserType.values().first { it != DealBrowserType.INTERNAL_WEB_BROWSER })
        assertEquals(AppWebViewActivity::class.java.name, openDeal().component!!.className)
    }
}
