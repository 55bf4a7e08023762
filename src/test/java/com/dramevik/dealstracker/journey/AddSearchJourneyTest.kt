package com.dramevik.dealstracker.journey

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.criteria.Country
import app.criteria.factory.UrlCodec
import app.criteria2.CustomNameCriteria
import app.criteria2.PriceCriteria
import app.deals2.DealSubscription
import app.deals2.PluginExtra
import app.ebaymodel.CategoryModel
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.StartedActivities
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.pluginebay.category.EbayCategoryPluginActivity
import com.dramevik.dealstracker.pluginebayapi.presentation.category.CategoryViewModel
import com.dramevik.dealstracker.pluginebayapi.presentation.category.EbayAPICategoryFragment
import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.SearchRepository

/**
 * A search typed in from the Searches tab of the started app (MainActivity on the app's own
 * Koin): + opens the add-search screen; an empty name and the price range 50..10 show their
 * message and save nothing; the website plug-in's category picker sets the category; Save stores
 * the search with its keywords, price range and region and the tab lists it; its edit icon opens
 * it again and saving changes it in place.
 */
@RunWith(RobolectricTestRunner::class)
class AddSearchJourneyTest {

    @get:Rule
    val activities = StartedActivities()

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

    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.item_sub_text)?.text?.toString() }
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    private fun Activity.message() = findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    private fun stored(): List<DealSubscription> = GlobalContext.get().get<SearchRepository>().subscriptions.toList().blockingGet()

    @Test
    fun aSearchTypedInIsSavedListedAndEditedInPlace() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(main).nextStartedActivity != null) Unit // the first run's tutorial
        main.findViewById<View>(R.id.subscriptions)!!.performClick()
        idleUntil { main.findViewById<View>(R.id.my_subs_add_new) != null }
        main.findViewById<View>(R.id.my_subs_add_new)!!.performClick()
        val addIntent = shadowOf(main).nextStartedActivity
        val add = open(SubscriptionAddActivity::class.java, addIntent)

        add.type(R.id.add_search_keywords, "canon camera")
        add.type(R.id.add_search_min_price, "10")
        add.type(R.id.add_search_max_price, "50")
        add.findViewById<Spinner>(R.id.add_search_region)!!.setSelection(Country.GERMANY.ordinal)
        add.findViewById<View>(R.id.add_search_save)!!.performClick()
        idleUntil { add.message() != null }
        assertEquals(add.getString(R.string.no_subscription_name), add.message())
        add.type(R.id.add_search_name, "Cameras")
        add.type(R.id.add_search_min_price, "50")
        add.type(R.id.add_search_max_price, "10")
        add.findViewById<View>(R.id.add_search_save)!!.performClick()
        idleUntil { add.message() == add.getString(R.string.wrong_price) }
        assertEquals(add.getString(R.string.wrong_price), add.message())
        assertTrue(stored().isEmpty())

        // The website plug-in's row opens its category picker; the chosen category comes back.
        add.findViewById<View>(R.id.add_plugin_category_action)!!.performClick()
        val pickerIntent = shadowOf(add).nextStartedActivity
        val picker = open(EbayCategoryPluginActivity::class.java, pickerIntent)
        shadowOf(Looper.getMainLooper()).idle()
        (picker.supportFragmentManager.findFragmentById(R.id.category_fragment_container) as EbayAPICategoryFragment)
            .getViewModel<CategoryViewModel>().selectCategory(CategoryModel("9355", "15032", "Cell Phones", 12, emptyList()))
        shadowOf(picker).clickMenuItem(R.id.save_item)
        shadowOf(add).receiveResult(pickerIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        add.type(R.id.add_search_min_price, "10")
        add.type(R.id.add_search_max_price, "50")
        add.findViewById<View>(R.id.add_search_save)!!.performClick()
        idleUntil { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        val saved = stored().single()
        assertEquals("Cameras", (saved.criteria.single { it is CustomNameCriteria } as CustomNameCriteria).name)
        assertEquals(Country.GERMANY, saved.serviceLocation)
        assertEquals(listOf(PluginExtra(2, "&_sacat=9355")), saved.pluginExtras)
        // What the next wake's fetch asks the site for (EbayWebsiteDealOffers builds its URL so).
        val query = GlobalContext.get().get<UrlCodec>().toQuery(saved.criteria, ".")
        assertTrue(query, query.contains("_nkw=canon+camera") && query.contains("_udlo=10") && query.contains("_udhi=50"))

        shadowOf(main).receiveResult(addIntent, Activity.RESULT_OK, null)
        val list = main.findViewById<RecyclerView>(R.id.my_subs_list)!!
        idleUntil { names(list) == listOf("Cameras") }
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
        idleUntil { edit.isFinishing }
        val changed = stored().single()
        assertEquals(saved.id, changed.id)
        assertEquals(PriceCriteria(10f, 80f), changed.criteria.single { it is PriceCriteria })
        assertEquals(saved.pluginExtras, changed.pluginExtras)
        shadowOf(main).receiveResult(editIntent, shadowOf(edit).resultCode, null)
        idleUntil { names(list) == listOf("Lenses") }
        assertEquals(listOf("Lenses"), names(list))
    }
}
