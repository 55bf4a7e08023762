package com.dramevik.dealstracker.pluginebayapi.presentation.settings

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import apikey.ApiKeyRepository
import app.di3.PluginKoin
import app.ebay.keys.EbayApiKeyRepository
import com.dramevik.dealstracker.ebay.R
import com.dramevik.repository.AppKoin
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import testkeys.TestApiKeyRepository
import validation.ValidationResult

/**
 * The eBay API settings screen: the stored keys with their test results, a key removed by a long
 * press, and, with no working key left, the issue whose tap opens the key tutorial.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EbayAPISettingsActivityTest {

    @get:Rule
    val koin = AppKoin()

    @Before
    fun setUp() {
        PluginKoin.load()
        loadKoinModules(module {
            // di.ApiKeyRepositoryFactory (not started by this test): the user's own keys
            factory<ApiKeyRepository> {
                EbayApiKeyRepository(androidContext().getSharedPreferences("SharedPreferencesEbayApiKeyRepository", 0))
            }
            // the key check (alneren.AlneRenRepository's Finding-API search, tested against a
            // local server in apikey.test.TestApiKeyUseCaseTest) answers without one here: GOOD
            // works and every other key is wrong
            factory<TestApiKeyRepository> {
                TestApiKeyRepository { key, _ -> Single.just(if (key == "GOOD") ValidationResult.OK else ValidationResult.WRONG) }
            }
        })
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun rows(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }

    @Test
    fun listsTheKeysRemovesOneAndLinksTheTutorialWhenNoneWorks() {
        val keys = GlobalContext.get().get<ApiKeyRepository>()
        keys.setKey("GOOD").blockingAwait()
        keys.setKey("BAD").blockingAwait()
        val controller = Robolectric.buildActivity(EbayAPISettingsActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val list = activity.requireViewById<ListView>(R.id.ebay_api_settings_keys)
        val issue = activity.requireViewById<TextView>(R.id.ebay_api_settings_issue)

        idleUntil { list.adapter.count == 2 }
        assertEquals(setOf("GOOD\nWorks", "BAD\nNot a valid key"), rows(list).toSet())
        assertEquals(View.GONE, issue.visibility)

        list.onItemLongClickListener.onItemLongClick(list, null, rows(list).indexOf("GOOD\nWorks"), 0)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { list.adapter.count == 1 }
        assertEquals(listOf("BAD\nNot a valid key"), rows(list))
        assertEquals(activity.getString(R.string.ebay_api_no_keys_message), issue.text.toString())

        issue.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(activity.getString(R.string.ebay_api_keys_tutorial_url), opened.dataString)
    }
}
