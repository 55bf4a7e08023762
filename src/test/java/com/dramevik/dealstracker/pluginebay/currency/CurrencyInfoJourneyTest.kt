package com.dramevik.dealstracker.pluginebay.currency

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.criteria.Country
import app.criteria2.CustomNameCriteria
import app.criteria2.ItemNameCriteria
import app.deals2.DealSubscription
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.StartedActivities
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.idleUntil
import com.dramevik.dealstracker.pluginebay.login.SolnoVelLoginActivity
import com.dramevik.dealstracker.pluginebay.login.SolnoVelLoginListActivity
import com.dramevik.dealstracker.pluginebay.login.SolnoVelLogoutActivity
import fetching.Marketplace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import preferences.PreferenceKey
import preferences.PreferenceManager
import search.SearchRepository
import java.net.HttpURLConnection
import java.net.URL

/**
 * On a device in Germany, a fetch of the user's search on the US site whose deals come priced in
 * euros (the marketplace stand-in's listings) brings the dashboard's currency card, which opens the
 * currency-conversion screen with either plug-in; its switch stores the conversion setting and its
 * login button opens the marketplace login list, which reads each region's sign-in state from the
 * marketplace; the login and logout web views' pages sign the region in and out there. On a device
 * in the United States, the same search's dollar deals are the region's own prices: no card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class CurrencyInfoJourneyTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val marketplace = Marketplace()

    private fun <T : Activity> open(type: Class<T>, intent: Intent?): ActivityController<T> {
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun rowViews(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The dashboard's currency card, once its cards are shown again, or null. */
    private fun card(main: MainActivity): View? {
        val grid = main.findViewById<RecyclerView>(R.id.dashboard_deals_recycler)!!
        val title = main.getString(R.string.currency_info_title)
        fun find() = rowViews(grid).firstOrNull { it.findViewById<TextView>(R.id.info_item_title)?.text == title }
        idleUntil(300) { find() != null }
        return find()
    }

    /** The user's search on the US site; the app is started, left while the wake's fetch runs, and returned to. */
    private fun startAndFetch(vararg listings: String): ActivityController<MainActivity> {
        GlobalContext.get().get<SearchRepository>().save(DealSubscription.builder().clearId().addCriteria(CustomNameCriteria("Lamps"))
            .addCriteria(ItemNameCriteria.newBuilder().addCriteria("lamp").build()).setEnabled(true).setCountry(Country.USA).build()).blockingGet()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        fetch(main, *listings)
        return main
    }

    private fun fetch(main: ActivityController<MainActivity>, vararg listings: String) {
        main.pause().stop()
        marketplace.listings(*listings)
        marketplace.wake()
        main.restart().resume()
    }

    private fun openScreen(main: MainActivity): EbayCurrencyConversionInfoActivity {
        val card = card(main)
        assertNotNull("no currency card", card)
        while (shadowOf(main).nextStartedActivity != null) Unit // the first run's tutorial
        card!!.performClick()
        return open(EbayCurrencyConversionInfoActivity::class.java, shadowOf(main).nextStartedActivity).get()
    }

    @Test
    fun dealsPricedInTheDevicesCurrencyBringTheCardWhichOpensTheScreenWithEitherPlugIn() {
        val main = startAndFetch("listing|101|ebay.com|0|Desk lamp|20.00")
        assertNull("a card for prices in the region's own currency", card(main.get()))

        fetch(main, "listing|101|ebay.com|0|Desk lamp|20.00", "listing|102|ebay.com|0|Floor lamp|25.00|currency=EUR")
        openScreen(main.get())

        // With the API plug-in on (it has no currency screen of its own), on a dashboard opened since.
        GlobalContext.get().get<PreferenceManager>().putBoolean(PreferenceKey.EBAY_API_PLUGIN_ENABLED, true)
        openScreen(Robolectric.buildActivity(MainActivity::class.java).setup().get())
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun onADeviceInTheUnitedStatesAUsSearchsDollarDealsBringNoCard() {
        assertNull("a card for a US search on a US device", card(startAndFetch("listing|101|ebay.com|0|Desk lamp|20.00").get()))
    }

    @Test
    fun theLoginListReadsEachRegionsSignInStateThatTheLoginAndLogoutPagesChange() {
        val screen = openScreen(startAndFetch("listing|102|ebay.com|0|Floor lamp|25.00|currency=EUR").get())
        screen.findViewById<View>(R.id.currency_info_login)!!.performClick()
        val list = open(SolnoVelLoginListActivity::class.java, shadowOf(screen).nextStartedActivity)
        val rows = list.get().findViewById<RecyclerView>(R.id.login_list_recycler)!!
        fun buttons(): List<String> = rowViews(rows).map { it.findViewById<Button>(R.id.eblVhLogin)!!.text.toString() }
        fun shows(label: Int): Boolean = buttons().isNotEmpty() && buttons().all { it == screen.getString(label) }
        idleUntil(300) { shows(R.string.peldeVoButtonText) }
        assertEquals(listOf(screen.getString(R.string.peldeVoButtonText)), buttons())
        assertTrue(rowViews(rows)[0].findViewById<TextView>(R.id.eblVhLocation)!!.text.contains("DE"))

        // The login web view's page signs the German site in and redirects to its account home: the
        // web view tells its client of that navigation.
        rowViews(rows)[0].findViewById<View>(R.id.eblVhLogin)!!.performClick()
        list.pause().stop()
        val login = open(SolnoVelLoginActivity::class.java, shadowOf(list.get()).nextStartedActivity).get()
        val page = load(shadowOf(login.webView).lastLoadedUrl)
        assertEquals(302, page.responseCode)
        login.webView.webViewClient.shouldOverrideUrlLoading(login.webView, page.getHeaderField("Location"))
        idleUntil(300) { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        list.restart().resume()
        idleUntil(300) { shows(R.string.ebayLogoutButtonText) }
        assertEquals(listOf(screen.getString(R.string.ebayLogoutButtonText)), buttons())

        // The logout web view's page signs it out.
        rowViews(rows)[0].findViewById<View>(R.id.eblVhLogin)!!.performClick()
        list.pause().stop()
        val logout = open(SolnoVelLogoutActivity::class.java, shadowOf(list.get()).nextStartedActivity)
        assertEquals(200, load(shadowOf(logout.get().webView).lastLoadedUrl).responseCode)
        logout.pause().stop().destroy()
        list.restart().resume()
        idleUntil(300) { shows(R.string.peldeVoButtonText) }
        assertEquals(listOf(screen.getString(R.string.peldeVoButtonText)), buttons())
    }

    @Test
    fun theSwitchStoresTheConversionSettingAndClearAcknowledgesTheConversion() {
        val main = startAndFetch("listing|102|ebay.com|0|Floor lamp|25.00|currency=EUR")
        val screen = openScreen(main.get())
        val conversion = screen.findViewById<SwitchCompat>(R.id.currency_info_conversion_switch)!!
        assertTrue(conversion.isChecked)
        conversion.performClick()
        screen.findViewById<View>(R.id.currency_info_clear)!!.performClick()
        idleUntil(300) { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        main.pause().resume()
        assertNull("the card after Clear", card(main.get()))

        main.get().findViewById<View>(R.id.settings)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = main.get().supportFragmentManager.findFragmentById(R.id.navigation_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
        val entry = settings.findPreference<CheckBoxPreference>(PreferenceKey.CURRENCY_CONVERSION_ENABLED.key)!!
        assertTrue(entry.isVisible)
        assertFalse(entry.isChecked)
    }

    /** The page at [url], fetched as the web view would (its redirect not followed). */
    private fun load(url: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false; responseCode }
}
