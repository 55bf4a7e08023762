package apikey.test

import android.app.Application
import app.criteria.Country
import app.di3.PluginKoin
import app.locator.TimeSource
import app.log.GlobalLogger
import app.log.Logger
import app.logging.FeatureFlags
import app.time.SystemClock2
import ebay.finding.FindingService
import com.dramevik.repository.AppKoin
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceKey
import preferences.PreferenceManager
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import validation.ValidationResult

/**
 * The API-key check as the key settings run it (TestApiKeyUseCase from UseCaseModule over the
 * Finding API stack of app.di3.AppModules): one search in the first search region with the key,
 * answered by a local server standing in for the Finding service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TestApiKeyUseCaseTest {

    @get:Rule
    val koin = AppKoin()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        PluginKoin.load()
        loadKoinModules(search.searchModule)
        loadKoinModules(module {
            // di.bids.WorkerModuleKt (not started by this test): the logger and clock the Finding
            // API's error interceptor uses, and its logging flag (off)
            factory<Logger> { GlobalLogger.getLogger() }
            factory<TimeSource> { SystemClock2(androidContext()) }
            single<FeatureFlags> { object : FeatureFlags { override fun isLoggingEnabled() = false } }
            // app.di3.AppModules' FindingService, on the local server's address instead of the
            // Finding service's
            factory<FindingService> {
                Retrofit.Builder()
                    .baseUrl(server.url("/"))
                    .client(get<OkHttpClient>(named("QUALIFIER_OK_HTTP_EBAY_API_HANDLER")))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addConverterFactory(get<Converter.Factory>(named("QUALIFIER_OK_HTTP_EBAY_API_HANDLER")))
                    .build()
                    .create(FindingService::class.java)
            }
        })
        GlobalContext.get().get<PreferenceManager>().putSingleEnum(PreferenceKey.CURRENT_LOCATIONS, Country.GERMANY)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun check(key: String): ValidationResult =
        GlobalContext.get().get<TestApiKeyUseCase>().execute(key).blockingGet() as ValidationResult

    private fun error(id: String) =
        "<errorMessage xmlns=\"http://www.ebay.com/marketplace/search/v1/services\"><error><errorId>$id</errorId>" +
            "<domain>Security</domain><severity>Error</severity><category>System</category><message>m</message>" +
            "<subdomain>s</subdomain></error></errorMessage>"

    @Test
    fun anAnsweredSearchInTheSearchRegionIsAGoodKey() {
        server.enqueue(MockResponse().setBody(
            "<findItemsAdvancedResponse xmlns=\"http://www.ebay.com/marketplace/search/v1/services\"><ack>Success</ack>" +
                "<searchResult count=\"0\"/></findItemsAdvancedResponse>"))

        assertEquals(ValidationResult.OK, check("GOOD-KEY"))

        val request = server.takeRequest()
        assertEquals("GOOD-KEY", request.getHeader("X-EBAY-SOA-SECURITY-APPNAME"))
        assertEquals("EBAY-DE", request.getHeader("X-EBAY-SOA-GLOBAL-ID"))
        assertTrue(request.body.readUtf8().contains("<keywords>AAA</keywords>"))
    }

    @Test
    fun anInvalidKeyIsWrongAndAKeyOverItsLimitIsLimitExceeded() {
        server.enqueue(MockResponse().setResponseCode(500).setBody(error("11002")))
        server.enqueue(MockResponse().setResponseCode(500).setBody(error("10001")))

        assertEquals(ValidationResult.WRONG, check("BAD-KEY"))
        assertEquals(ValidationResult.LIMIT_EXCEEDED, check("USED-KEY"))
    }

    @Test
    fun anyOtherFailureIsAnError() {
        server.enqueue(MockResponse().setResponseCode(500).setBody(error("2")))

        val failure = GlobalContext.get().get<TestApiKeyUseCase>().execute("KEY").test().await()
        failure.assertError(Throwable::class.java)
    }
}
