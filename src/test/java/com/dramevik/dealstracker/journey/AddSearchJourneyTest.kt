package com.dramevik.dealstracker.journey

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apikey.ApiKeyRepository
import app.criteria.Country
import app.criteria2.CustomNameCriteria
import app.criteria2.PriceCriteria
import app.deals2.DealSubscription
import app.deals2.PluginExtra
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.StartedActivities
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.idleUntil
import com.dramevik.dealstracker.pluginebay.category.EbayCategoryPluginActivity
import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity
import fetching.Marketplace
import fetching.storedDeals
import fetching.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.SearchRepository
import java.time.Duration

/**
 * A search typed in from the Searches tab of the started app (MainActivity on the app's own
 * Koin): + opens the add-search screen; an empty name and the price range 50..10 show their
 * message and save nothing; the website plug-in's category picker lists the categories of the
 * marketplace stand-in's listings and a tapped one ticks the plug-in's row; Save stores the search
 * with its keywords, price range, region and category, the tab lists it and the next fetch brings
 * only its listings; its edit icon opens it again and saving changes it in place.
 */
@RunWith(RobolectricTestRunner::class)
class AddSearchJourneyTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val marketplace = Marketplace()

    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T {
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.item_sub_text)?.text?.toString() }
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    private fun Activity.message() = findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    private fun stored(): List<DealSubscription> = GlobalContext.get().get<SearchRepository>().subscriptions.toList().blockingGet()

    @Test
    fun aSearchTypedInIsSavedListedAndEditedInPlace() {
        marketplace.listings("listing|1|ebay.de|9355|Canon camera phone|20.00|categoryName=Cell Phones",
            "listing|2|ebay.de|625|Canon camera|30.00|categoryName=Cameras", "listing|3|ebay.de|625|Canon camera|80.00|categoryName=Cameras")
        GlobalContext.get().get<ApiKeyRepository>().setKey("k1").blockingAwait()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(main).nextStartedActivity != null) Unit // the first run's tutorial
        main.findViewById<View>(R.id.subscriptions)!!.performClick()
        idleUntil(200) { main.findViewById<View>(R.id.my_subs_add_new) != null }
        main.findViewById<View>(R.id.my_subs_add_new)!!.performClick()
        val addIntent = shadowOf(main).nextStartedActivity
        val add = open(SubscriptionAddActivity::class.java, addIntent)

        add.type(R.id.add_search_keywords, "canon camera")
        add.type(R.id.add_search_min_price, "10")
        add.type(R.id.add_search_max_price, "50")
        add.findViewById<Spinner>(R.id.add_search_region)!!.setSelection(Country.GERMANY.ordinal)
        add.findViewById<View>(R.id.add_search_save)!!.performClick()
        idleUntil(200) { add.message() != null }
        assertEquals(add.getString(R.string.no_subscription_name), add.message())
        // The user waits for the message to go: a message shown while another shows waits behind
        // it, held only weakly (Material's SnackbarManager), and a garbage collection meanwhile
        // would lose it.
        repeat(100) { if (add.message() != null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertNull(add.message())
        add.type(R.id.add_search_name, "Cameras")
        add.type(R.id.add_search_min_price, "50")
        add.type(R.id.add_search_max_price, "10")
        add.findViewById<View>(R.id.add_search_save)!!.performClick()
        idleUntil(200) { add.message() == add.getString(R.string.wrong_price) }
        assertEquals(add.getString(R.string.wrong_price), add.message())
        assertTrue(stored().isEmpty())

        // The website plug-in's row opens its category picker, which lists the categories of the
        // search's listings; the tapped category comes back and ticks the row.
        add.type(R.id.add_search_min_price, "10")
        add.type(R.id.add_search_max_price, "50")
        val plugin = add.findViewById<View>(R.id.add_plugin_category_action)!!
        // The row's tick shows only what the picker sets: a tap on it changes nothing.
        val check = (plugin.parent as View).findViewById<CheckBox>(R.id.add_plugin_check)!!
        check.performClick()
        assertFalse(check.isChecked)
        plugin.performClick()
        val pickerIntent = shadowOf(add).nextStartedActivity
        val picker = open(EbayCategoryPluginActivity::class.java, pickerIntent)
        assertEquals(listOf("Cell Phones", "Cameras"), tapRow(picker.findViewById(R.id.recycler_view)!!, "Cameras").drop(1))
        shadowOf(picker).clickMenuItem(R.id.save_item)
        shadowOf(add).receiveResult(pickerIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertTrue(check.isChecked)

        add.findViewById<View>(R.id.add_search_save)!!.performClick()
        idleUntil(200) { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        val saved = stored().single()
        assertEquals("Cameras", (saved.criteria.single { it is CustomNameCriteria } as CustomNameCriteria).name)
        assertEquals(Country.GERMANY, saved.serviceLocation)
        assertEquals(listOf(PluginExtra(2, "&_sacat=625")), saved.pluginExtras)
        // The next wake's fetch asks the site for the search's keywords, price range and category.
        marketplace.wake()
        assertEquals(setOf("2"), storedDeals(saved).keys)

        shadowOf(main).receiveResult(addIntent, Activity.RESULT_OK, null)
        val list = main.findViewById<RecyclerView>(R.id.my_subs_list)!!
        idleUntil(200) { names(list) == listOf("Cameras") }
        assertEquals(listOf("Cameras"), names(list))

        // Edit: the fields show the search; a new name and price range change it in place.
        (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<View>(R.id.item_sub_edit_icon) }.performClick()
        val editIntent = shadowOf(main).nextStartedActivity
        val edit = open(SubscriptionAddActivity::class.java, editIntent)
        assertEquals("canon camera", edit.findViewById<EditText>(R.id.add_search_keywords)!!.text.toString())
        assertEquals(Country.GERMANY.ordinal, edit.findViewById<Spinner>(R.id.add_search_region)!!.selectedItemPosition)
        edit.type(R.id.add_search_name, "Lenses")
        edit.type(R.id.add_search_max_price, "80")
        edit.findViewById<View>(R.id.add_search_save)!!.performClick()
        idleUntil(200) { edit.isFinishing }
        val changed = stored().single()
        assertEquals(saved.id, changed.id)
        assertEquals(PriceCriteria(10f, 80f), changed.criteria.single { it is PriceCriteria })
        assertEquals(saved.pluginExtras, changed.pluginExtras)
        shadowOf(main).receiveResult(editIntent, shadowOf(edit).resultCode, null)
        idleUntil(200) { names(list) == listOf("Lenses") }
        assertEquals(listOf("Lenses"), names(list))
    }
}
