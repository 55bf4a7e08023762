/*
 * Holds two Robolectric tests. The first goes from the main screen through the settings tab into
 * the key screen, adds a key through its dialog, then checks the error view, the key store and the
 * key list. The second binds rows of the key adapter by hand and checks each row's status icon,
 * the toast on a tap and the remove callback. The first test sets a JVM-wide system property that
 * tearDown clears after every test.
 */
package com.dramevik.dealstracker.pluginebayapi.presentation.settings

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import apikey.ApiKeyRepository
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.StartedActivities
import com.dramevik.dealstracker.ebay.R
import ebay.urls.EbayUrlBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import preferences.PreferenceKey
import preferences.PreferenceManager
import ui.tutorial.adapter.TutorialAdapter
import ui.tutorial.adapter.TutorialItem
import validation.ValidationResult
import java.net.ServerSocket

/**
 * With the API plug-in on: MainActivity → Settings → API keys, a key added while the key check
 * reaches no server (the marketplace setting names a closed local port) is stored and the screen
 * shows the check's error.
 */
@RunWith(RobolectricTestRunner::class)
class EbayAPISettingsActivityTest {

    @get:Rule
    val activities = StartedActivities()

    @After
    fun tearDown() {
        // A system property outlives the test, so leaving it set would point later tests in the
        // same JVM at the closed port.
        System.clearProperty(EbayUrlBuilder.MARKETPLACE_URL)
    }

    /**
     * Pumps the main looper every 20 ms until done is true or 10 seconds pass, then idles once
     * more so queued work always runs.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aKeyAddedWithNoServerIsStoredAndTheCheckErrorShows() {
        System.setProperty(EbayUrlBuilder.MARKETPLACE_URL, "http://localhost:" + ServerSocket(0).use { it.localPort })
        // Enabled in the store before MainActivity is built, so every screen built afterwards
        // reads the plug-in as on.
        KoinJavaComponent.get<PreferenceManager>(PreferenceManager::class.java)
            .putBoolean(PreferenceKey.EBAY_API_PLUGIN_ENABLED, true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.requireViewById<View>(R.id.settings).performClick()
        // A condition that is already true makes this a single drain of the looper, letting the
        // tab switch finish before the fragment is looked up.
        idleUntil { true }
        val settings = main.supportFragmentManager.findFragmentById(R.id.navigation_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
        // The click only records the started intent in the shadow; the next line builds the key
        // screen from it.
        settings.findPreference<androidx.preference.Preference>("pref_ebay_api_plugin_config")!!.performClick()
        val keys = Robolectric.buildActivity(EbayAPISettingsActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        // Waiting for the issue view lets the screen's first load finish before a key is added.
        idleUntil { keys.requireViewById<View>(R.id.ebay_api_settings_issue).visibility == View.VISIBLE }

        keys.requireViewById<View>(R.id.ebay_api_settings_add).performClick()
        idleUntil { true }
        // The key dialog is a DialogFragment found by its tag; it exists only after the looper ran
        // its transaction, hence the idle above.
        val dialog = (keys.supportFragmentManager.findFragmentByTag("EbayApiKeyDialogFragment") as DialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.api_key_input)!!.setText("MY-KEY")
        // The positive button submits the typed key; storing and checking it finish later, so the
        // test waits for the error view.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val error = keys.requireViewById<TextView>(R.id.ebay_api_settings_error)
        idleUntil { error.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, error.visibility)
        assertTrue(error.text.isNotBlank())
        // get() emits each stored key, toList gathers them and blockingGet waits, so the list
        // shows the key was kept although its check failed.
        val stored = KoinJavaComponent.get<ApiKeyRepository>(ApiKeyRepository::class.java).get().toList().blockingGet()
        assertEquals(listOf("MY-KEY"), stored)
        // The key list stays empty even though the key is stored.
        assertEquals(0, keys.requireViewById<RecyclerView>(R.id.ebay_api_settings_keys).adapter!!.itemCount)
    }

    /** The key rows: a wrong key's icon tells why on a tap, a key over its limit has its own icon, a working key none; the remove button hands on its row. */
    @Test
    fun keyRowsShowTheStatusIconOfWrongAndSpentKeys() {
        val context = RuntimeEnvironment.getApplication()
        // Rows are inflated from the application context, so the app theme is set first for the
        // theme attributes their layouts read.
        context.setTheme(R.style.AppTheme)
        val adapter = TutorialAdapter()
        val removed = mutableListOf<Any>()
        // The listener receives the item whose remove button was pressed; !! fails the test if it
        // is handed null.
        adapter.setOnItemClickListener { removed.add(it!!) }
        // One item for each result checked: OK, WRONG and LIMIT_EXCEEDED at positions 0, 1 and 2.
        val items = listOf(TutorialItem("GOOD", ValidationResult.OK), TutorialItem("TYPO", ValidationResult.WRONG),
            TutorialItem("SPENT", ValidationResult.LIMIT_EXCEEDED))
        adapter.submitList(items)
        // Each row is created with a bare FrameLayout as parent and bound by position, so no
        // RecyclerView layout pass is involved.
        val rows = items.indices.map { i ->
            adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, i) }
        }

        // The working key hides its icon; the other two show it with different drawables, compared
        // by the resource each was created from.
        assertEquals(View.GONE, rows[0].statusIcon.visibility)
        assertEquals(View.VISIBLE, rows[1].statusIcon.visibility)
        assertEquals(R.drawable.error_opacity, shadowOf(rows[1].statusIcon.drawable).createdFromResId)
        assertEquals(R.drawable.warning_opacity, shadowOf(rows[2].statusIcon.drawable).createdFromResId)
        // Tapping the wrong key's icon explains it in a toast holding wrong_message.
        rows[1].statusIcon.performClick()
        assertEquals(context.getString(R.string.wrong_message), ShadowToast.getTextOfLatestToast())
        // The remove button of row 2 hands that row's item, and only it, to the listener.
        rows[2].actionButton.performClick()
        assertEquals(listOf(items[2]), removed)
    }
}
