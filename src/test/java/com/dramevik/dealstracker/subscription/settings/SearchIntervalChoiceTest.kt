/*
 * One search is stored through the SearchRepository taken from Koin's global context. The test
 * then walks MainActivity to the search card's bell, the settings sheet and the sheet's interval
 * dialog, and uses idleUntil after each step because each screen appears only after the main
 * looper runs. It compares the dialog's entries and checked row with PollingMultiplier, picks
 * SLOWER_3X, and then checks the prompt, the stored threshold and the row's label. The activity is
 * paused, stopped and destroyed in finally, even when an assertion fails.
 */
package com.dramevik.dealstracker.subscription.settings

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.criteria.Country
import app.deals2.DealSubscription
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import polling.PollingMultiplier
import search.SearchRepository

/**
 * A search's fetch interval from the started app: the Searches tab, the search card's bell, then
 * the interval row, which offers the polling factors with the stored one checked. In the free
 * build a pick is not stored: the pro prompt appears and the row shows the stored interval again.
 */
@RunWith(RobolectricTestRunner::class)
class SearchIntervalChoiceTest {

    private fun bells(list: RecyclerView): List<View> {
        // measure(0, 0) passes an UNSPECIFIED spec of size 0 for both sides; the layout at 1080 by
        // 4000 then creates the card views, so their bell icons can be found.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById(R.id.item_sub_settings_icon) }
    }

    @Test
    fun theIntervalIsPickedFromThePollingFactorsAndKeptOnlyInPro() {
        val searches = GlobalContext.get().get<SearchRepository>()
        val search = searches.save(DealSubscription.Builder().setName("camera").setCountry(Country.USA).build()).blockingGet()
        // The threshold the saved search got without setting one; fromMultiplier maps it to the
        // expected checked entry and label.
        val stored = search.threshold
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val activity = controller.get()
            activity.findViewById<View>(R.id.subscriptions)!!.performClick()
            idleUntil { activity.findViewById<RecyclerView>(R.id.my_subs_list)?.let { bells(it).isNotEmpty() } == true }
            // single fails unless exactly one bell is shown, which holds because camera is the
            // only search stored.
            bells(activity.findViewById(R.id.my_subs_list)!!).single().performClick()
            idleUntil { activity.supportFragmentManager.findFragmentByTag("SubscriptionListFragment.NotifcationDialog")?.view != null }
            val sheet = activity.supportFragmentManager.findFragmentByTag("SubscriptionListFragment.NotifcationDialog")!!
            val interval = sheet.requireView().findViewById<TextView>(R.id.subscription_settings_polling_interval_desc)!!
            idleUntil { interval.text.isNotEmpty() }

            sheet.requireView().findViewById<View>(R.id.subscription_settings_polling_interval_container)!!.performClick()
            idleUntil { sheet.childFragmentManager.findFragmentByTag("SubscriptionSettingsBottomSheet.PollingDialog") != null }
            val choices = (sheet.childFragmentManager.findFragmentByTag("SubscriptionSettingsBottomSheet.PollingDialog")
                    as DialogFragment).dialog as AlertDialog
            val listView = choices.listView
            assertEquals(PollingMultiplier.values().map { activity.getString(it.labelResId) },
                (0 until listView.adapter.count).map { listView.adapter.getItem(it).toString() })
            // The checked position is the ordinal of the stored factor, so the entries must follow
            // PollingMultiplier's declaration order, as the previous assertion requires.
            assertEquals(PollingMultiplier.fromMultiplier(stored).ordinal, listView.checkedItemPosition)

            // The click is simulated by ordinal with no view. In the free build it shows the
            // prompt instead of storing the pick.
            listView.performItemClick(null, PollingMultiplier.SLOWER_3X.ordinal, 0L)
            // The snackbar is looked up in the sheet's own dialog window, not in the activity's.
            idleUntil { (sheet as DialogFragment).dialog!!.window!!.decorView.findViewById<TextView>(R.id.snackbar_text) != null }
            val prompt = (sheet as DialogFragment).dialog!!.window!!.decorView.findViewById<TextView>(R.id.snackbar_text)!!
            assertEquals(activity.getString(R.string.only_in_pro_version), prompt.text.toString())
            assertEquals(stored, searches.getSubscription(search.id).blockingGet()!!.threshold)
            // The label is compared with the stored factor's string, not with SLOWER_3X's.
            idleUntil { interval.text.toString() == activity.getString(PollingMultiplier.fromMultiplier(stored).labelResId) }
            assertEquals(activity.getString(PollingMultiplier.fromMultiplier(stored).labelResId), interval.text.toString())
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
