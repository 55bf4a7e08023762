package com.dramevik.dealstracker.webview

import android.app.Application
import android.os.Looper
import android.view.View
import analytics.Analytics
import analytics.AnalyticsSession
import ads.AdManagerFactory
import app.sync.PeriodicSyncWorker
import app.locale.impl.CurrentLanguageProvider
import app.locale.impl.DefaultLocaleProvider
import app.log.GlobalLogger
import app.log.Logger
import com.dramevik.repository.AppKoin
import config.AppConfiguration
import fallback.FallbackPluginConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import plugin.base.PluginConfig

/**
 * The in-app browsers (AppWebViewActivity, and the older WebViewActivity) load the link they were
 * started with; AppWebViewActivity's close button finishes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppWebViewActivityTest {
    @get:Rule
    val koin = AppKoin()

    private val link = "https://www.ebay.de/itm/123"

    private fun koinAsTheAppStartsIt() {
        loadKoinModules(listOf(module {
            // di.bids.WorkerModuleKt and di.ModuleDefinition (plugin.PluginProvider), not built
            // yet: the language, the log, and the website plugin active while the API plugin is off.
            single<CurrentLanguageProvider> { DefaultLocaleProvider() }
            factory<Logger> { GlobalLogger.getLogger() }
            single<AppConfiguration> {
                object : AppConfiguration {
                    override fun createPlugin(): PluginConfig = FallbackPluginConfig()
                    override fun getPages(): List<*> = AppConfiguration.DefaultImpls.getPages(this)
                }
            }
        }, widget.widgetModule))
        // As app.startup2.AnalyticsInitializer does at app start.
        AnalyticsSession.start(GlobalContext.get().get<Analytics>())
        AdManagerFactory.setAdClass(PeriodicSyncWorker::class.java)
    }

    @Test
    fun loadsTheLinkAndClosesOnTheCloseButton() {
        koinAsTheAppStartsIt()
        val intent = AppWebViewActivity.createIntent(GlobalContext.get().get(), link)
        val activity = Robolectric.buildActivity(AppWebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(link, shadowOf(activity.webView).lastLoadedUrl)
        assertEquals(View.GONE, activity.messageToTheUserContainer.visibility)
        activity.fabCloseView.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun olderWebViewActivityLoadsTheLink() {
        koinAsTheAppStartsIt()
        val intent = WebViewActivity.createIntent(GlobalContext.get().get(), link)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(link, shadowOf(activity.webView).lastLoadedUrl)
    }
}
