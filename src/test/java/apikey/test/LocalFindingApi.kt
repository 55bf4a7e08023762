package apikey.test

import ebay.finding.FindingService
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/**
 * A local server on this machine standing in for the Finding service, which the app's
 * FindingService (app.di3.AppModules) reaches at a fixed address: that one definition is given the
 * server's address, with the app's own client and converter. The server answers a search for
 * each key in [answers] ("OK", or an API error id such as 10001 or 11002); any other key is
 * unknown (11002).
 */
class LocalFindingApi(private val answers: Map<String, String> = emptyMap()) {

    val server = MockWebServer()

    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                when (val answer = answers[request.getHeader("X-EBAY-SOA-SECURITY-APPNAME")] ?: "11002") {
                    "OK" -> MockResponse().setBody(
                        "<findItemsAdvancedResponse xmlns=\"http://www.ebay.com/marketplace/search/v1/services\"><ack>Success</ack>" +
                            "<searchResult count=\"0\"/></findItemsAdvancedResponse>")
                    else -> MockResponse().setResponseCode(500).setBody(
                        "<errorMessage xmlns=\"http://www.ebay.com/marketplace/search/v1/services\"><error><errorId>$answer</errorId>" +
                            "<domain>Security</domain><severity>Error</severity><category>System</category><message>m</message>" +
                            "<subdomain>s</subdomain></error></errorMessage>")
                }
        }
        server.start()
        loadKoinModules(module {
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
    }

    fun shutdown() = server.shutdown()
}
