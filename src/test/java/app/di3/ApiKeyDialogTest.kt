package app.di3

import android.app.Application
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import apikey.ApiKeyRepository
import app.ebay.keys.EbayApiKeyRepository
import com.dramevik.dealstracker.ebay.R
import com.dramevik.repository.AppKoin
import dialog.ApiKeySettingsViewModel
import dialog.EbayApiKeyDialogFragment
import dialog.EbayViewModel
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testkeys.TestApiKeyRepository
import validation.ValidationResult

/**
 * The API-key dialog and the key settings' view model: a key typed into the dialog is saved
 * (trimmed) to the user's key store, tested, and deleted again on request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiKeyDialogTest {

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
            // alneren.AlneRenRepository (the one-item Finding-API search that tests a key) is not in
            // the build: here KEY-1 works, SPENT is over its limit, others are wrong; no network
            factory<TestApiKeyRepository> {
                TestApiKeyRepository { key, _ ->
                    Single.just(when (key) {
                        "KEY-1" -> ValidationResult.OK
                        "SPENT" -> ValidationResult.LIMIT_EXCEEDED
                        else -> ValidationResult.WRONG
                    })
                }
            }
        })
    }

    private fun storedKeys(): List<Any?> =
        GlobalContext.get().get<ApiKeyRepository>().get().toList().blockingGet() as List<Any?>

    /** Runs the main looper until [done] holds (the use cases run on the io scheduler). */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun dialogKeyIsSavedTrimmedThenDeleted() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val state = activity.getViewModel<EbayViewModel>().state
        val settings = activity.getViewModel<ApiKeySettingsViewModel> { parametersOf(state) }
        settings.combinedState.observeForever { }
        settings.issueMessage.observeForever { }

        val fragment = EbayApiKeyDialogFragment()
        fragment.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        val dialog = fragment.dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.api_key_input)!!.setText("  KEY-1 \n")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("KEY-1", state.keyLiveData.value)
        idleUntil { storedKeys() == listOf("KEY-1") && settings.storedKeys.value.toString().contains("OK") }
        assertEquals(listOf("KEY-1"), storedKeys())
        assertEquals(null, settings.issueMessage.value)

        settings.deleteKey("KEY-1")
        idleUntil { storedKeys().isEmpty() && settings.issueMessage.value != null }
        assertTrue(storedKeys().isEmpty())
        assertEquals(activity.getString(R.string.ebay_api_no_keys_message), settings.issueMessage.value)
    }

    @Test
    fun keysOverTheirLimitAndWrongKeysGiveTheLimitMessage() {
        val repository = GlobalContext.get().get<ApiKeyRepository>()
        repository.setKey("SPENT").blockingAwait()
        repository.setKey("TYPO").blockingAwait()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val settings = activity.getViewModel<ApiKeySettingsViewModel> {
            parametersOf(activity.getViewModel<EbayViewModel>().state)
        }
        settings.issueMessage.observeForever { }

        idleUntil { settings.issueMessage.value != null }
        assertEquals(activity.getString(R.string.ebay_api_limit_exceeded_message), settings.issueMessage.value)
    }
}
