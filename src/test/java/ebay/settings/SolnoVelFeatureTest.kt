/*
 * Checks, on the app started through the AppKoin rule, that SolnoVelFeature is available without a
 * key and is enabled only while ApiKeyRepository holds a key that CalveRexRepository has not
 * banned. It also checks that the feature's intent opens EbayAPISettingsActivity.
 */
package ebay.settings

import apikey.ApiKeyRepository
import apikey.CalveRexRepository
import com.dramevik.dealstracker.pluginebayapi.presentation.settings.EbayAPISettingsActivity
import com.dramevik.repository.AppKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The eBay API plug-in's settings entry of the started app (search.SearchModuleKt): always listed, enabled
 * only while a stored key is not banned, and opening the eBay API settings.
 */
@RunWith(RobolectricTestRunner::class)
class SolnoVelFeatureTest {

    @get:Rule
    val koin = AppKoin()

    /**
     * The feature is fetched from the global Koin context on each call, so each assertion reads it
     * after the preceding repository change.
     */
    private fun feature() = GlobalContext.get().get<SolnoVelFeature>()

    @Test
    fun enabledOnlyWithAKeyThatIsNotBanned() {
        assertTrue(feature().isAvailable)
        assertFalse(feature().isEnabled)

        GlobalContext.get().get<ApiKeyRepository>().setKey("KEY").blockingAwait()
        assertTrue(feature().isEnabled)

        // The ban ends 86,400,000 ms from now, so it is still in force when isEnabled is read
        // next.
        val dayAhead = System.currentTimeMillis() + 24 * 3600 * 1000L
        GlobalContext.get().get<CalveRexRepository>().saveBan("KEY", dayAhead, true).blockingAwait()
        assertFalse(feature().isEnabled)

        val opened = feature().createIntent(RuntimeEnvironment.getApplication())
        assertEquals(EbayAPISettingsActivity::class.java.name, opened.component!!.className)
    }
}
