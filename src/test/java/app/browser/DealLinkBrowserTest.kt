package app.browser

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.deals2.DealBrowserType
import app.locator.Services
import app.locator.TimeSource
import app.prefs.RemoteConfigKey
import app.prefs.RemotePreferenceManager
import app.time.SystemClock2
import com.dramevik.dealstracker.webview.AppWebViewActivity
import com.dramevik.repository.AppKoin
import config.AppConfiguration
import fallback.FallbackPluginConfig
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
import plugin.base.PluginConfig
import preferences.PreferenceKey
import preferences.PreferenceManager

/**
 * A deal's link opens as the deal card and the deal notification open it (the PermissionGateway
 * that widget.WidgetModuleKt binds): in the in-app web view unless another browser is chosen, with
 * the active plugin's affiliate rewriting while the remote config enables the program.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DealLinkBrowserTest {
    @get:Rule
    val koin = AppKoin()

    private val link = "https://www.ebay.de/itm/123"
    private val remoteValues = HashMap<RemoteConfigKey, Any>()

    @Before
    fun setUp() {
        val remote = GlobalContext.get().get<RemotePreferenceManager>()
        loadKoinModules(listOf(module {
            // di.bids.WorkerModuleKt and di.ModuleDefinition (plugin.PluginProvider), not started by this test:
            // the clock, and the website plugin that is active while the eBay API plugin is off.
            factory<TimeSource> { SystemClock2(androidContext()) }
            single<AppConfiguration> {
                object : AppConfiguration {
                    override fun createPlugin(): PluginConfig = FallbackPluginConfig()
                    override fun getPages(): List<*> = AppConfiguration.DefaultImpls.getPages(this)
                }
            }
            single<RemotePreferenceManager> {
                object : RemotePreferenceManager by remote {
                    override fun getBoolean(key: RemoteConfigKey) = remoteValues[key] as Boolean? ?: remote.getBoolean(key)
                    override fun getString(key: RemoteConfigKey) = remoteValues[key] as String? ?: remote.getString(key)
                    override fun getLong(key: RemoteConfigKey) = remoteValues[key] as Long? ?: remote.getLong(key)
                }
            }
        }, widget.widgetModule))
        remoteValues[RemoteConfigKey.AF_CAM] = "5330000001"
        remoteValues[RemoteConfigKey.AF_PUB] = "5570000002"
    }

    private fun openDeal(): Intent {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Services.getPermissionGateway().requestPermission(activity, link)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun dealOpensInTheAppsWebViewWithTheCampaignAdded() {
        remoteValues[RemoteConfigKey.AFFILIATE_PROGRAM_ENABLED] = true
        val intent = openDeal()
        assertEquals(AppWebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("$link?mkrid=707-53477-19255-0&siteid=77&mkcid=1&campid=5330000001&toolid=20008&mkevt=1",
            intent.getStringExtra("AppWebViewActivity.Url"))
    }

    @Test
    fun roverLinkTypeWrapsTheLink() {
        remoteValues[RemoteConfigKey.AFFILIATE_PROGRAM_ENABLED] = true
        remoteValues[RemoteConfigKey.AFFILIATE_LINK_TYPE] = 1L
        assertEquals("https://rover.ebay.com/rover/1/707-53477-19255-0/1?ff3=4&pub=5570000002&toolid=10001" +
            "&campid=5330000001&customid=&mpre=https%3A%2F%2Fwww.ebay.de%2Fitm%2F123",
            openDeal().getStringExtra("AppWebViewActivity.Url"))
    }

    @Test
    fun linkStaysAsItIsWhileTheProgramIsOff() {
        assertEquals(link, openDeal().getStringExtra("AppWebViewActivity.Url"))
    }

    @Test
    fun otherBrowserChosenButNoneInstalledFallsBackToTheWebView() {
        GlobalContext.get().get<PreferenceManager>().putEnum(PreferenceKey.DEAL_BROWSER_TYPE, DealBrowserType.values().first { it != DealBrowserType.INTERNAL_WEB_BROWSER })
        assertEquals(AppWebViewActivity::class.java.name, openDeal().component!!.className)
    }
}
