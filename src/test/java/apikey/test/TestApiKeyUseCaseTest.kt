package apikey.test

import app.criteria.Country
import com.dramevik.repository.AppKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import preferences.PreferenceKey
import preferences.PreferenceManager
import validation.ValidationResult

/**
 * The API-key check of the started app (TestApiKeyUseCase over its Finding API stack): one search
 * in the first search region with the key; an answered search is a good key, the API's invalid-key
 * and call-limit errors are WRONG and LIMIT_EXCEEDED, any other failure is an error.
 */
@RunWith(RobolectricTestRunner::class)
class TestApiKeyUseCaseTest {

    @get:Rule
    val app = AppKoin()

    private val api = LocalFindingApi(mapOf("GOOD-KEY" to "OK", "USED-KEY" to "10001", "OTHER" to "2"))

    @Before
    fun setUp() {
        api.start()
        app.get(PreferenceManager::class.java).putSingleEnum(PreferenceKey.CURRENT_LOCATIONS, Country.GERMANY)
    }

    @After
    fun tearDown() = api.shutdown()

    private fun check(key: String): ValidationResult =
        GlobalContext.get().get<TestApiKeyUseCase>().execute(key).blockingGet() as ValidationResult

    @Test
    fun anAnsweredSearchInTheSearchRegionIsAGoodKeyAndTheApisErrorsAreWrongOrOverTheLimit() {
        assertEquals(ValidationResult.OK, check("GOOD-KEY"))
        val request = api.server.takeRequest()
        assertEquals("GOOD-KEY", request.getHeader("X-EBAY-SOA-SECURITY-APPNAME"))
        assertEquals("EBAY-DE", request.getHeader("X-EBAY-SOA-GLOBAL-ID"))
        assertTrue(request.body.readUtf8().contains("<keywords>AAA</keywords>"))

        assertEquals(ValidationResult.WRONG, check("BAD-KEY"))
        assertEquals(ValidationResult.LIMIT_EXCEEDED, check("USED-KEY"))
    }

    @Test
    fun anyOtherFailureIsAnError() {
        GlobalContext.get().get<TestApiKeyUseCase>().execute("OTHER").test().await().assertError(Throwable::class.java)
    }
}
