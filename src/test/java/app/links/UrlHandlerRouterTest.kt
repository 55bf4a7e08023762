package app.links

import android.content.Intent
import com.dramevik.dealstracker.common.activity.BaseWebViewActivity
import com.dramevik.repository.AppKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.PreferenceKey
import preferences.PreferenceManager

/**
 * The app's own pages open through the started app's UrlHandler (onboarding.OnboardingModuleKt):
 * the in-app web view unless the remote config forces external pages on an install that never had
 * the internal web view.
 */
@RunWith(RobolectricTestRunner::class)
class UrlHandlerRouterTest {
    @get:Rule
    val app = AppKoin()

    private fun open(url: String): Intent {
        assertTrue(GlobalContext.get().get<UrlHandler>().openUrl(url))
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    /** The remote config's answer: external pages forced. */
    private fun forceExternal() {
        app.remoteConfig("wv_force_external" to true)
    }

    @Test
    fun pagesOpenInTheAppsWebView() {
        val intent = open("https://example.org/help")
        assertEquals(BaseWebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("https://example.org/help", intent.getStringExtra("BaseWebViewActivity.Url"))
    }

    @Test
    fun forcedExternalPagesOpenInAnotherAppUnlessTheInstallHadTheInternalWebView() {
        forceExternal()
        val intent = open("https://example.org/help")
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/help", intent.dataString)

        app.get(PreferenceManager::class.java).putBoolean(PreferenceKey.HAS_INTERNAL_WV, true)
        assertEquals(BaseWebViewActivity::class.java.name, open("https://example.org/help").component!!.className)
    }
}
