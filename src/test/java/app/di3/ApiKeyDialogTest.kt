package app.di3

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import apikey.ApiKeyRepository
import apikey.test.LocalFindingApi
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.pluginebayapi.presentation.settings.EbayAPISettingsActivity
import com.dramevik.repository.AppKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ui.tutorial.adapter.TutorialAdapter
import ui.tutorial.adapter.TutorialItem
import validation.ValidationResult

/**
 * The API-key dialog of the started app's API settings: a key typed into it is saved (trimmed) to
 * the user's key store and tested against the Finding service (a local server here); keys over
 * their limit and wrong keys leave the limit message.
 */
@RunWith(RobolectricTestRunner::class)
class ApiKeyDialogTest {

    @get:Rule
    val app = AppKoin()

    private val api = LocalFindingApi(mapOf("KEY-1" to "OK", "SPENT" to "10001"))

    @After
    fun tearDown() = api.shutdown()

    /** Runs the main looper until [done] holds (the use cases run on the io scheduler). */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun openSettings(): EbayAPISettingsActivity {
        api.start()
        val controller = Robolectric.buildActivity(EbayAPISettingsActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    private fun addKey(activity: EbayAPISettingsActivity, typed: String) {
        activity.requireViewById<Button>(R.id.ebay_api_settings_add).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("EbayApiKeyDialogFragment") as DialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.api_key_input)!!.setText(typed)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** A working key, then one the API does not know: its row in the key list shows the status icon. */
    @Test
    fun aKeyTypedIntoTheDialogIsSavedTrimmedAndTested() {
        val activity = openSettings()
        addKey(activity, "  KEY-1 \n")

        val list = activity.requireViewById<RecyclerView>(R.id.ebay_api_settings_keys)
        val rows = list.adapter as TutorialAdapter
        idleUntil { rows.currentList.isNotEmpty() }
        assertEquals(listOf(TutorialItem("KEY-1", ValidationResult.OK)), rows.currentList)
        assertEquals(listOf("KEY-1"), app.get(ApiKeyRepository::class.java).get().toList().blockingGet())

        addKey(activity, "TYPO")
        idleUntil { rows.currentList.size == 2 }
        assertEquals(setOf(TutorialItem("KEY-1", ValidationResult.OK), TutorialItem("TYPO", ValidationResult.WRONG)), rows.currentList.toSet())
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        assertEquals(mapOf("KEY-1" to View.GONE, "TYPO" to View.VISIBLE), (0 until list.childCount).map { list.getChildAt(it) }
            .associate { it.findViewById<TextView>(R.id.title_view)!!.text.toString() to it.findViewById<View>(R.id.status_icon)!!.visibility })
    }

    @Test
    fun keysOverTheirLimitAndWrongKeysGiveTheLimitMessage() {
        val keys = app.get(ApiKeyRepository::class.java)
        keys.setKey("SPENT").blockingAwait()
        keys.setKey("TYPO").blockingAwait()
        val issue = openSettings().requireViewById<TextView>(R.id.ebay_api_settings_issue)

        idleUntil { issue.text.isNotEmpty() }
        assertEquals(issue.context.getString(R.string.ebay_api_limit_exceeded_message), issue.text.toString())
    }
}
