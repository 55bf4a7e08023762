/*
 * Opens SubscriptionAddActivity through Robolectric, with the app's Koin graph reached through
 * GlobalContext and the StartedActivities and Marketplace rules active. The tests fill its fields,
 * tap Save and read back what SearchRepository stored. screen builds and sets up a fresh activity
 * on each call, and type writes into an EditText. save taps Save, then drives the main looper
 * until the activity finishes or a Snackbar text appears. All screens share one repository, so a
 * search stored in one step counts in the next, which the free-limit test relies on.
 */
package app.subscribe

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import app.criteria.Country
import app.criteria2.ConditionCriteria
import app.criteria2.CustomNameCriteria
import app.deals2.DealSubscription
import app.deals2.ItemCondition
import app.deals2.ListingType
import apikey.ApiKeyRepository
import com.dramevik.dealstracker.pluginebayapi.presentation.EbayAPIFilterActivity
import com.dramevik.dealstracker.StartedActivities
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity
import fetching.Marketplace
import fetching.storedDeals
import fetching.tapRow
import org.junit.Assert.assertEquals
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
import search.SearchRepository
import solnovel.SolnoVelExtraConverter

/**
 * SearchPresenter's checks on the add-search screen as the started app opens it: one message per
 * try, in the presenter's order; a price range needs both bounds with the lowest below the
 * highest; the free build's limit refuses a second new search but not an edit; a new search goes
 * into the folder it was opened from, and its buying format becomes the next search's default;
 * with the API plug-in on, its filter screen offers the conditions and categories of the
 * marketplace stand-in's listings, and the condition and category chosen there go into the search
 * and into its next fetch's Finding API request.
 */
@RunWith(RobolectricTestRunner::class)
class SearchPresenterChecksTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val marketplace = Marketplace()

    /**
     * A getter, so each use asks the current Koin context instead of holding an instance resolved
     * before the rules start it.
     */
    private val repository get() = GlobalContext.get().get<SearchRepository>()

    /**
     * By default this uses createIntent with the flag true; tests that need an edit or a folder
     * pass their own intent.
     */
    private fun screen(intent: Intent = SubscriptionAddActivity.createIntent(RuntimeEnvironment.getApplication(), true)) =
        Robolectric.buildActivity(SubscriptionAddActivity::class.java, intent).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    /** Taps Save and waits for the screen to finish or for its message. */
    private fun Activity.save(): String? {
        findViewById<View>(R.id.add_search_save)!!.performClick()
        // Up to 200 rounds of idling the main looper with a 10 ms sleep give the save about two
        // seconds. A message wins even if the screen is also finishing, and null means it finished
        // silently or nothing happened in time.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // The Snackbar text view is found by the Material library's id and exists only while a
            // snackbar is shown.
            val message = findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
            if (isFinishing || message != null) return message
            Thread.sleep(10)
        }
        return null
    }

    private fun count() = repository.count(false).blockingGet()

    /**
     * Each call opens a new screen, so fields typed in an earlier try never carry over.
     */
    private fun tryToSave(vararg fields: Pair<Int, String>) = screen().apply { fields.forEach { (id, text) -> type(id, text) } }.save()

    @Test
    fun eachTryShowsTheFirstFailedCheckOnlyAndSavesNothing() {
        val context = RuntimeEnvironment.getApplication()
        val name = R.id.add_search_name to "Lamps"
        val keywords = R.id.add_search_keywords to "lamp"
        // Each try fills one more field. With nothing typed, empty_item_name_info comes first, and
        // typing only keywords moves on to no_subscription_name. A lone minimum, and a minimum
        // equal to the maximum (10 and 10), both give wrong_price.
        assertEquals(context.getString(R.string.empty_item_name_info), tryToSave())
        assertEquals(context.getString(R.string.no_subscription_name), tryToSave(keywords))
        assertEquals(context.getString(R.string.wrong_price), tryToSave(name, keywords, R.id.add_search_min_price to "10"))
        assertEquals(context.getString(R.string.wrong_price),
            tryToSave(name, keywords, R.id.add_search_min_price to "10", R.id.add_search_max_price to "10"))
        assertEquals(0L, count())
    }

    @Test
    fun theFreeLimitRefusesASecondNewSearchButNotAnEdit() {
        // Stored straight through the repository, so one search exists before the add screen opens
        // and the limit applies to the next new one.
        val first = repository.save(DealSubscription.builder().addCriteria(CustomNameCriteria("Lamps")).setCountry(Country.USA).build()).blockingGet()
        val add = screen()
        add.type(R.id.add_search_name, "Chairs")
        add.type(R.id.add_search_keywords, "chair")
        assertEquals(add.getString(R.string.only_in_pro_version), add.save())
        assertEquals(1L, count())

        // Reopening the stored search with createEditIntent must save with no message and
        // RESULT_OK. The repository still holds a single search with the same id, so the edit
        // replaced it.
        val edit = screen(SubscriptionAddActivity.createEditIntent(add, first))
        edit.type(R.id.add_search_keywords, "lamp")
        assertEquals(null, edit.save())
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals(first.id, repository.subscriptions.toList().blockingGet().single().id)
    }

    @Test
    fun aNewSearchGoesIntoItsFolderAndItsBuyingFormatBecomesTheDefault() {
        val add = screen(SubscriptionAddActivity.createIntentForNewSubscription(RuntimeEnvironment.getApplication(), "Home", true))
        add.type(R.id.add_search_name, "Lamps")
        add.type(R.id.add_search_keywords, "lamp")
        // Spinner positions follow ListingType's ordinal order, which the test uses both to set
        // the choice and to read it back.
        add.findViewById<Spinner>(R.id.add_search_buying_format)!!.setSelection(ListingType.BUY_IT_NOW.ordinal)
        assertEquals(null, add.save())
        assertEquals("Home", repository.subscriptions.toList().blockingGet().single().groupName)
        // A fresh default screen must preselect the format saved last.
        assertEquals(ListingType.BUY_IT_NOW.ordinal, screen().findViewById<Spinner>(R.id.add_search_buying_format)!!.selectedItemPosition)
    }

    @Test
    fun theApiPluginsFilterChoiceGoesIntoTheSearchAndItsNextFetch() {
        // The plug-in flag and a key are set before the screen opens, so it offers the plug-in's
        // category action.
        GlobalContext.get().get<PreferenceManager>().putBoolean(PreferenceKey.EBAY_API_PLUGIN_ENABLED, true)
        GlobalContext.get().get<ApiKeyRepository>().setKey("k1").blockingAwait()
        // Two listings are Used and one New; one is in "Lamps" and two in "Lamp parts". Only
        // listing 2 is both Used and in "Lamp parts".
        marketplace.listings("listing|1|ebay.com|1001|Desk lamp|20.00|categoryName=Lamps|condition=3000:Used",
            "listing|2|ebay.com|1002|Lamp shade|30.00|categoryName=Lamp parts|condition=3000:Used",
            "listing|3|ebay.com|1002|Lamp bulb|10.00|categoryName=Lamp parts|condition=1000:New")
        val add = screen()
        add.type(R.id.add_search_name, "Lamps")
        add.type(R.id.add_search_keywords, "lamp")
        add.findViewById<Spinner>(R.id.add_search_region)!!.setSelection(Country.USA.ordinal)
        add.findViewById<View>(R.id.add_plugin_category_action)!!.performClick()
        // Robolectric records the started intent instead of launching it, so the test builds the
        // filter activity from it and later feeds that activity's result back.
        val filterIntent = shadowOf(add).nextStartedActivity
        assertEquals(EbayAPIFilterActivity::class.java.name, filterIntent.component!!.className)
        val filters = Robolectric.buildActivity(EbayAPIFilterActivity::class.java, filterIntent).setup().get()
        val host = filters.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        // Re-reads the nav host's current page every time, since a tap may navigate to another
        // destination.
        fun page() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        tapRow(page().requireViewById(R.id.recycler_view), filters.getString(R.string.filter_condition))
        assertEquals(listOf("Used", "New"), tapRow(page().requireViewById(R.id.recycler_view), "Used"))
        filters.onBackPressed()
        tapRow(page().requireViewById(R.id.recycler_view), filters.getString(R.string.filter_category))
        // The category page starts with the all-categories row, then each category with its
        // listing count.
        assertEquals(listOf(filters.getString(R.string.filter_all_categories), "Lamps (1)", "Lamp parts (2)"),
            tapRow(page().requireViewById(R.id.recycler_view), "Lamp parts (2)"))
        filters.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Saving from the toolbar menu sets the filter activity's result. receiveResult hands that
        // code and intent to the add screen as if the filter screen had returned.
        page().requireViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save_item, 0)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(add).receiveResult(filterIntent, shadowOf(filters).resultCode, shadowOf(filters).resultIntent)

        assertEquals(null, add.save())
        val saved = repository.subscriptions.toList().blockingGet().single()
        assertEquals(listOf(ItemCondition.USED), (saved.criteria.single { it is ConditionCriteria } as ConditionCriteria).list)
        // The category travels as a plug-in extra that SolnoVelExtraConverter parses; it must hold
        // 1002, the value both "Lamp parts" listings carry.
        assertEquals("1002", GlobalContext.get().get<SolnoVelExtraConverter>().parseExtra(saved.pluginExtras.single().data).categoryId)
        // The next fetch's Finding API request asks for that condition in that category.
        marketplace.wake()
        // Only listing 2 passes both the Used and the "Lamp parts" filters, so it alone is stored.
        assertEquals(setOf("2"), storedDeals(saved).keys)
    }
}
