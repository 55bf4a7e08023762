package com.dramevik.dealstracker.pluginebay.currency

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.criteria.Country
import app.peldevo.PeldeVoAdapter
import app.peldevo.PeldeVoItem
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.StartedActivities
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.pluginebay.login.SolnoVelLoginActivity
import com.dramevik.dealstracker.pluginebay.login.SolnoVelLoginListActivity
import ebay.urls.EbayUrlBuilder
import fallback.FallbackPluginConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.PreferenceKey
import preferences.PreferenceManager

/**
 * The dashboard's currency card (shown once a fetch saw converted prices) opens the
 * currency-conversion screen; its switch stores the conversion setting, which Settings then
 * shows; its login button opens the marketplace login list, whose row opens the login web view.
 */
@RunWith(RobolectricTestRunner::class)
class CurrencyInfoJourneyTest {

    @get:Rule
    val activities = StartedActivities()
    private val store get() = GlobalContext.get().get<PreferenceManager>()

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T {
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun rowView(list: RecyclerView, id: Int): View? {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById(id) }
    }

    @Test
    fun theCurrencyCardOpensTheScreenItsSwitchAndItsLoginList() {
        // The detection CurrencyConversionManager.checkDealsForConversion records (no fetch calls it yet).
        store.putLong(PreferenceKey.CURRENCY_CONVERSION_DETECTED_TIMESTAMP, System.currentTimeMillis())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = main.findViewById<RecyclerView>(R.id.dashboard_deals_recycler)!!
        val title = main.getString(R.string.currency_info_title)
        fun card() = (0 until grid.childCount).map { grid.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.info_item_title)?.text == title }
        idleUntil { grid.measure(0, 0); grid.layout(0, 0, 1080, 4000); card() != null }
        while (shadowOf(main).nextStartedActivity != null) Unit // the first run's tutorial
        card()!!.performClick()
        val screen = open(EbayCurrencyConversionInfoActivity::class.java, shadowOf(main).nextStartedActivity)

        val conversion = screen.findViewById<SwitchCompat>(R.id.currency_info_conversion_switch)!!
        assertTrue(conversion.isChecked)
        conversion.performClick()
        assertFalse(store.getBoolean(PreferenceKey.CURRENCY_CONVERSION_ENABLED))
        main.findViewById<View>(R.id.settings)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = main.supportFragmentManager.findFragmentById(R.id.navigation_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
        val entry = settings.findPreference<CheckBoxPreference>(PreferenceKey.CURRENCY_CONVERSION_ENABLED.key)!!
        assertTrue(entry.isVisible)
        assertFalse(entry.isChecked)

        screen.findViewById<View>(R.id.currency_info_login)!!.performClick()
        val list = open(SolnoVelLoginListActivity::class.java, shadowOf(screen).nextStartedActivity)
        // Each region's sign-in state comes from the marketplace's site, out of reach here: the
        // list offers a retry; the row is then given as a reached site would answer.
        val retry = list.findViewById<View>(R.id.login_list_retry)!!
        idleUntil { retry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, retry.visibility)
        val rows = list.findViewById<RecyclerView>(R.id.login_list_recycler)!!
        (rows.adapter as PeldeVoAdapter).submitList(listOf(PeldeVoItem(Country.UNKNOWN, false)))
        idleUntil { rowView(rows, R.id.eblVhLogin) != null }
        rowView(rows, R.id.eblVhLogin)!!.performClick()
        val login = open(SolnoVelLoginActivity::class.java, shadowOf(list).nextStartedActivity)
        assertEquals(EbayUrlBuilder.getMobileLoginEbayUrl(Country.UNKNOWN), shadowOf(login.webView).lastLoadedUrl)
    }

    @Test
    fun clearAcknowledgesTheConversionAndClosesTheScreen() {
        store.putLong(PreferenceKey.CURRENCY_CONVERSION_DETECTED_TIMESTAMP, System.currentTimeMillis())
        val screen = open(EbayCurrencyConversionInfoActivity::class.java,
            FallbackPluginConfig().createLaunchIntent(RuntimeEnvironment.getApplication()))
        screen.findViewById<View>(R.id.currency_info_clear)!!.performClick()
        idleUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(0L, store.getLong(PreferenceKey.CURRENCY_CONVERSION_DETECTED_TIMESTAMP))
    }
}
