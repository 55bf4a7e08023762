/*
 * Checks that SignInRedirectChecker decides the login state from how a request for the country's
 * account home page is answered. A redirect to the sign-in page means logged out, while no
 * redirect or a redirect elsewhere means logged in. The answering client never reaches the
 * network: its interceptor records each requested URL in the shared requested list and builds the
 * reply itself. That record lets the tests check which page each country maps to.
 */
package app.login;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import app.criteria.Country;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;

public class SignInRedirectCheckerTest {

    private final List<String> requested = new ArrayList<>();

    /** A client whose every call is answered locally with the given Location header (or none). */
    private OkHttpClient answering(String location) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            requested.add(chain.request().url().toString());
            // With a location the reply is a 302 carrying that Location header; without one it is
            // a plain 200. Either way it has an empty HTML body.
            Response.Builder answer = new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(location == null ? 200 : 302).message("")
                    .body(ResponseBody.create("", MediaType.get("text/html")));
            if (location != null) {
                answer.header("Location", location);
            }
            return answer.build();
        }).build();
    }

    @Test
    public void aRedirectToTheSignInPageMeansLoggedOut() {
        Object loggedIn = new SignInRedirectChecker(answering("https://signin.ebay.de/ws/eBayISAPI.dll?SignIn"))
                .checkLoggedIn(Country.GERMANY).blockingGet();

        assertEquals(false, loggedIn);
        assertEquals("https://www.ebay.de/mys/home", requested.get(0));
    }

    @Test
    public void noRedirectOrOneElsewhereMeansLoggedIn() {
        assertEquals(true, new SignInRedirectChecker(answering(null)).checkLoggedIn(Country.USA).blockingGet());
        assertEquals(true, new SignInRedirectChecker(answering("https://www.ebay.co.uk/mys/overview"))
                .checkLoggedIn(Country.UNITED_KINGDOM).blockingGet());
        // Index 0 is the USA call, the first one in this test; the UK request sits at index 1 and
        // is not checked.
        assertEquals("https://www.ebay.com/mys/home", requested.get(0));
    }
}
