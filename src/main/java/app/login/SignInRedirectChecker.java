package app.login;

import app.criteria.Country;

import kotlin.jvm.internal.DefaultConstructorMarker;

import nx.b0_2;
import nx.d0_2;
import nx.z_2;

import ow.b_2;

import rw.m_2;

import urls.EbayUrlBuilder;

import app.rx.s_2;

import zw.g_2;

public final class SignInRedirectChecker {

    public static final SignInRedirectCheckerCompanion companion = new SignInRedirectCheckerCompanion(null);

    private final z_2 httpClient;

    public SignInRedirectChecker(z_2 httpClient) {
        m_2.h(httpClient, "httpClient");
        this.httpClient = httpClient;
    }

    /**
     * A null location counts as not a sign-in page, so a response with no location header reads as
     * logged in.
     */
    private final boolean isSignInUrl(String location) {
        return location != null ? g_2.H(location, "signin.ebay", false, 2, null) : false;
    }

    private final b0_2 buildRequest(Country locationType) {
        return new b0_2.a_2().c().i(buildHomeUrl(locationType)).b();
    }

    /**
     * Requests the account home page on the chosen country's site.
     */
    private final String buildHomeUrl(Country locationType) {
        String baseUrl = EbayUrlBuilder.getBaseUrl(locationType);
        return baseUrl + "/mys/home";
    }

    private final String readLocationHeader(d0_2 response) {
        return d0_2.y(response, "location", null, 2, null);
    }

    // A redirect to the sign-in page means the user is not logged in
    private static final Boolean fetchLoggedInState(SignInRedirectChecker this$0, Country $locationType) {
        m_2.h(this$0, "this$0");
        m_2.h($locationType, "$locationType");
        d0_2 response = this$0.httpClient.c(this$0.buildRequest($locationType)).a();
        Boolean loggedIn;
        try {
            loggedIn = !this$0.isSignInUrl(this$0.readLocationHeader(response));
        } catch (Throwable th) {
            // The response goes to b_2.a with the failure before the exception is rethrown. On
            // success it goes there with null, so both paths pass it on.
            try {
                throw th;
            } finally {
                b_2.a(response, th);
            }
        }
        b_2.a(response, null);
        return loggedIn;
    }

    /**
     * No request is made here. It runs only when the callable given to s_2.p runs.
     */
    public final s_2 checkLoggedIn(Country locationType) {
        m_2.h(locationType, "locationType");
        SignInRedirectChecker checker = this;
        s_2 single = s_2.p(() -> fetchLoggedInState(checker, locationType));
        m_2.g(single, "fromCallable(...)");
        return single;
    }

    public static final class SignInRedirectCheckerCompanion {
        public SignInRedirectCheckerCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private SignInRedirectCheckerCompanion() {
        }
    }
}
