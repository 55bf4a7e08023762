/*
 * Seeds one search, opens its notification sheet from the Searches tab and toggles a setting. It
 * then compares the snackbar in the sheet's dialog, the SettingsRepository value for the search's
 * id and the switch state. Two bounded polling loops do the waiting: one until a card's settings
 * icon is laid out, one until the sheet's loading view is gone. The try/finally destroys the
 * activity whether or not an assertion fails.
 */
package com.dramevik.dealstracker.journey

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.criteria.Country
import app.criteria2.CustomNameCriteria
import app.deals2.DealSubscription
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.ebay.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.SearchRepository
import settings.SettingsRepository

/**
 * A search's notification sheet, opened from its card on the Searches tab of the started app: in
 * the free build turning "only new deals" on shows the pro prompt, stores nothing, and the switch
 * shows what is stored (off).
 */
@RunWith(RobolectricTestRunner::class)
class SearchNotificationSheetTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aSettingTheFreeBuildDoesNotStoreIsNotShownAsSet() {
        // The returned search carries the id that the stored settings are looked up by later.
        val lamp = GlobalContext.get().get<SearchRepository>().save(DealSubscription.Builder().setName("lamp")
            .setCountry(Country.USA).setEnabled(true).addCriteria(CustomNameCriteria("lamp")).build()).blockingGet()
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        val activity = controller.setup().get()
        try {
            activity.findViewById<View>(R.id.subscriptions)!!.performClick()
            idle()
            val list = activity.findViewById<RecyclerView>(R.id.my_subs_list)!!
            var bell: View? = null
            // Up to 100 tries with 10 ms pauses, each idling the looper and laying the list out at
            // 1080 by 4000; if no card appears, bell!! fails.
            for (attempt in 0 until 100) {
                idle()
                list.measure(0, 0); list.layout(0, 0, 1080, 4000)
                bell = (0 until list.childCount).firstNotNullOfOrNull {
                    list.getChildAt(it).findViewById<View>(R.id.item_sub_settings_icon) }
                if (bell != null) break
                Thread.sleep(10)
            }
            bell!!.performClick()
            idle()
            // The sheet is found by the tag it was added under, spelled as it stands.
            val sheet = activity.supportFragmentManager
                .findFragmentByTag("SubscriptionListFragment.NotifcationDialog") as BottomSheetDialogFragment
            val onlyNew = sheet.dialog!!.findViewById<SwitchCompat>(R.id.notification_only_new_switch)!!
            val loading = sheet.dialog!!.findViewById<View>(R.id.notification_progress_container)!!
            // Waits for the sheet's settings to load; after 100 tries the test goes on even if the
            // loading view is still shown.
            for (attempt in 0 until 100) {
                idle()
                if (loading.visibility == View.GONE) break
                Thread.sleep(10)
            }

            onlyNew.performClick()
            idle()

            // The pro prompt is a snackbar shown inside the sheet's own dialog window, not the
            // activity's.
            val prompt = sheet.dialog!!.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
            assertEquals(activity.getString(R.string.only_in_pro_version), prompt.text.toString())
            // hasFlagO staying false for lamp's id shows the click stored nothing.
            assertFalse(GlobalContext.get().get<SettingsRepository>().observeSettings(lamp.id).blockingGet().hasFlagO())
            assertFalse(onlyNew.isChecked)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
