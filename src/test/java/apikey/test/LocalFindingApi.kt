package apikey.test

import ebay.urls.EbayUrlBuilder
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * A local server on this machine standing in for the Finding service, which the app's own
 * FindingService (app.di3.AppModules) reaches through the setting marketplace.url while the server
 * runs, so each request can be read back. The server answers a search for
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
        System.setProperty(EbayUrlBuilder.MARKETPLACE_URL, server.url("").toString().removeSuffix("/"))
    }

    fun shutdown() {
        System.clearProperty(EbayUrlBuilder.MARKETPLACE_URL)
        server.shutdown()
    }
}
