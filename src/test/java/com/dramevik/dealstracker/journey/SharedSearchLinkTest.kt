/*
 * Saves searches through SearchRepository with a name, a keyword, a price range and optional
 * excluded words, then drives MainActivity to read a shared link and to reopen it. sharedLink
 * unwraps the chooser intent that the share click records. openedSearch checks that MainActivity
 * is declared to answer an intent and reads the search passed to the add screen. card forces
 * layouts until the named card is bound, and every started activity is kept in controllers and
 * destroyed newest first after each test.
 */
package com.dramevik.dealstracker.journey

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.criteria.Country
import app.criteria2.CustomNameCriteria
import app.criteria2.ExcludedWordsCriteria
import app.criteria2.ItemNameCriteria
import app.criteria2.PriceCriteria
import app.deals2.DealSubscription
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.deal.list.DealListActivity
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.idleUntil
import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity
import deal2.CriteriaFinder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import preferences.PreferenceKey
import preferences.PreferenceManager
import search.SearchRepository

/**
 * Sharing a search from the Searches tab of the started app: the share icon's link holds the
 * search's query with its prices (the region's decimal separator), and the system handing that
 * link back to the app (VIEW, or SEND of the shared text) opens the add screen with the search's
 * criteria, name and region; the search's deal list opens the search's page on the website.
 */
@RunWith(RobolectricTestRunner::class)
class SharedSearchLinkTest {

    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
    }

    /**
     * The name serves as both the custom name and the single item-name keyword; an
     * ExcludedWordsCriteria is added only when excluded words are given.
     */
    private fun save(name: String, country: Country, from: Float, to: Float, vararg excluded: String): DealSubscription {
        val search = DealSubscription.Builder().setName(name).setCountry(country).setEnabled(true)
            .addCriteria(CustomNameCriteria(name))
            .addCriteria(ItemNameCriteria.Builder().addCriteria(name).build())
            .addCriteria(PriceCriteria(from, to))
        if (excluded.isNotEmpty()) search.addCriteria(ExcludedWordsCriteria.Builder().addAllCriteria(excluded.toList()).build())
        return GlobalContext.get().get<SearchRepository>().save(search.build()).blockingGet()
    }

    private fun <T : android.app.Activity> start(controller: ActivityController<T>): T {
        controllers += controller
        return controller.setup().get()
    }

    /**
     * With a null intent the activity is built with Robolectric's default intent.
     */
    private fun main(intent: Intent? = null): MainActivity = start(
        if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent))

    /** The Searches tab's card of the named search, laid out. */
    private fun card(activity: MainActivity, name: String): View {
        // Clicks the tab on every call, then polls. The list can be missing until the tab's view
        // exists, hence the safe calls, and the title must equal name exactly.
        activity.findViewById<View>(R.id.subscriptions)!!.performClick()
        var found: View? = null
        idleUntil {
            val list = activity.findViewById<RecyclerView>(R.id.my_subs_list)
            list?.measure(0, 0); list?.layout(0, 0, 1080, 4000)
            found = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.item_sub_text)?.text == name } }
            found != null
        }
        return found!!
    }

    /** The link the share icon of the named search's card shares. */
    private fun sharedLink(activity: MainActivity, name: String): String {
        // The share click starts a chooser; the SEND intent it offers sits in the chooser's
        // EXTRA_INTENT, and that intent's text is the link.
        card(activity, name).findViewById<View>(R.id.item_sub_share_icon)!!.performClick()
        var chooser: Intent? = null
        idleUntil { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /** The search the add screen is opened with when the system hands the intent to the app. */
    private fun openedSearch(intent: Intent): DealSubscription {
        // Asserts the manifest lets MainActivity answer the intent before starting MainActivity
        // with it; MainActivity must then start the add screen with the search as a parcelable
        // extra.
        val answering = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(intent, 0)
        assertTrue(answering.any { it.activityInfo.name == MainActivity::class.java.name })
        val activity = main(intent)
        var add: Intent? = null
        idleUntil { add = shadowOf(activity).nextStartedActivity; add != null }
        assertEquals(SubscriptionAddActivity::class.java.name, add!!.component!!.className)
        return add!!.getParcelableExtra(SubscriptionAddActivity.EXTRA_SUBSCRIPTION)!!
    }

    @Test
    fun aSharedSearchLinkOpensTheAddScreenWithThatSearch() {
        // Only this test marks the tutorial as shown before the app starts.
        GlobalContext.get().get<PreferenceManager>().putBoolean(PreferenceKey.TUTORIAL_SHOWED, true)
        save("lamp", Country.GERMANY, 10f, 50.5f)
        save("sofa", Country.USA, 5f, 20f, "old")
        val activity = main()

        val lampLink = sharedLink(activity, "lamp")
        // The shared link carries the website's search URL in its "link" query parameter, which
        // getQueryParameter returns decoded once.
        val lampSearch = Uri.parse(lampLink).getQueryParameter("link")!!
        // German prices use a comma: 10 becomes "10,0" and 50.5 becomes "50,5", each URL-encoded
        // with %2C.
        assertTrue(lampSearch, lampSearch.startsWith("https://www.ebay.de/sch/i.html?_udlo=10%2C0&_udhi=50%2C5"))
        val lamp = openedSearch(Intent(Intent.ACTION_VIEW, Uri.parse(lampLink)))
        assertEquals("lamp", lamp.name)
        assertEquals(Country.GERMANY, lamp.serviceLocation)
        assertEquals(listOf(10f, 50.5f), CriteriaFinder.findPrice(lamp.criteria).let { listOf(it.from, it.to) })

        val sofaLink = sharedLink(activity, "sofa")
        // The same link arrives here as the plain text of a SEND instead of as a VIEW's data.
        val sofa = openedSearch(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, sofaLink))
        // The excluded word comes back in the name with a leading minus: "sofa" plus "old" gives
        // "sofa -old".
        assertEquals("sofa -old", sofa.name)
        assertEquals(Country.USA, sofa.serviceLocation)
        assertEquals(listOf(5f, 20f), CriteriaFinder.findPrice(sofa.criteria).let { listOf(it.from, it.to) })
    }

    @Test
    fun aSearchsDealListOpensItsPageOnTheWebsite() {
        save("lamp", Country.GERMANY, 10f, 50.5f)
        val activity = main()

        card(activity, "lamp").performClick()
        // The card click records a DealListActivity start, which is then started for real with
        // that same intent.
        val dealList = shadowOf(activity).nextStartedActivity
        assertEquals(DealListActivity::class.java.name, dealList.component!!.className)
        val deals = start(Robolectric.buildActivity(DealListActivity::class.java, dealList))
        idleUntil { deals.findViewById<View>(R.id.my_deals_list_external_fab) != null }
        // The website button shows when Remote Config's deal_list_external_visible is on (off in the
        // shipped defaults); its click opens the page.
        deals.findViewById<View>(R.id.my_deals_list_external_fab)!!.performClick()

        // The page is read from the application's started activities, not from the deal list's.
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Accepts either a VIEW's data URI or the in-app web view's URL extra, whichever way the
        // page was opened.
        val url = page.dataString ?: page.getStringExtra("BaseWebViewActivity.Url")
        // The same region-formatted prices as in the shared link, followed by the keyword as _nkw.
        assertEquals("https://www.ebay.de/sch/i.html?_udlo=10%2C0&_udhi=50%2C5&_nkw=lamp", url)
    }
}
