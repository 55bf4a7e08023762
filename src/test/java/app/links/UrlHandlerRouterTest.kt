package app.links

import android.app.Application
import android.content.Intent
import app.locator.TimeSource
import app.prefs.RemoteConfigKey
import app.prefs.RemotePreferenceManager
import com.dramevik.dealstracker.common.activity.BaseWebViewActivity
import app.time.SystemClock2
import com.dramevik.repository.AppKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferenceKey
import preferences.PreferenceManager

/**
 * The app's own pages open through the UrlHandler that onboarding.OnboardingModuleKt binds: the
 * in-app web view unless the remote config forces external pages on an install that never had the
 * internal web view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlHandlerRouterTest {
    @get:Rule
    val koin = AppKoin()

    private fun open(url: String): Intent {
        // The clock as di.bids.WorkerModuleKt (not started by this test) binds it.
        loadKoinModules(listOf(module { factory<TimeSource> { SystemClock2(androidContext()) } },
            widget.widgetModule, onboarding.onboardingModule))
        assertTrue(GlobalContext.get().get<UrlHandler>().openUrl(url))
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    private fun forceExternal() {
        val remote = GlobalContext.get().get<RemotePreferenceManager>()
        loadKoinModules(module {
            single<RemotePreferenceManager> {
                object : RemotePreferenceManager by remote {
                    override fun getBoolean(key: RemoteConfigKey) =
                        key == RemoteConfigKey.WV_FORCE_EXTERNAL || remote.getBoolean(key)
                }
            }
        })
    }

    @Test
    fun pagesOpenInTheAppsWebView() {
        val intent = open("https://example.org/help")
        assertEquals(BaseWebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("https://example.org/help", intent.getStringExtra("BaseWebViewActivity.Url"))
    }

    @Test
    fun forcedExternalPagesOpenInAnotherApp() {
        forceExternal()
        val intent = open("https://example.org/help")
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/help", intent.dataString)
    }

    @Test
    fun installsThatHadTheInternalWebViewKeepIt() {
        forceExternal()
        GlobalContext.get().get<PreferenceManager>().putBoolean(PreferenceKey.HAS_INTERNAL_WV, true)
        assertEquals(BaseWebViewActivity::class.java.name, open("https://example.org/help").component!!.className)
    }
}
