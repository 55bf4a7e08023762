/*
 * Finds out whether the user is signed in on a given country's site by requesting its "/mys/home"
 * page and checking where the response points. A location header containing "signin.ebay" means
 * signed out; no header, or any other target, counts as signed in. checkLoggedIn wraps this
 * blocking call in a Single, so the HTTP call runs on whichever thread subscribes.
 */
package app.login;

import app.criteria.Country;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import ebay.urls.EbayUrlBuilder;

import io.reactivex.rxjava3.core.Single;

import kotlin.text.StringsKt;

public final class SignInRedirectChecker {

    public static final SignInRedirectCheckerCompanion companion = new SignInRedirectCheckerCompanion(null);

    private final OkHttpClient httpClient;

    public SignInRedirectChecker(OkHttpClient httpClient) {
        Intrinsics.checkNotNullParameter(httpClient, "httpClient");
        this.httpClient = httpClient;
    }

    private final boolean isSignInUrl(String location) {
        // This is a case-sensitive substring test, and a null header does not count as a sign-in
        // URL.
        return location != null ? StringsKt.contains(location, "signin.ebay", false) : false;
    }

    private final Request buildRequest(Country locationType) {
        return new Request.Builder().get().url(buildHomeUrl(locationType)).build();
    }

    private final String buildHomeUrl(Country locationType) {
        String baseUrl = EbayUrlBuilder.getSiteUrl(locationType);
        return baseUrl + "/mys/home";
    }

    private final String readLocationHeader(Response response) {
        // OkHttp compares header names case-insensitively, so "location" also finds "Location";
        // the result is null when the header is absent.
        return response.header("location");
    }

    // A redirect to the sign-in page means the user is not logged in
    private static final Boolean fetchLoggedInState(SignInRedirectChecker this$0, Country $locationType) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($locationType, "$locationType");
        // execute() blocks the calling thread. An IOException from it is thrown before the try,
        // when there is no response to close, and fromCallable delivers it as the Single's error.
        Response response = this$0.httpClient.newCall(this$0.buildRequest($locationType)).execute();
        Boolean loggedIn;
        try {
            loggedIn = !this$0.isSignInUrl(this$0.readLocationHeader(response));
        } catch (Throwable th) {
            // The response goes to CloseableKt.a with the failure before the exception is rethrown. On
            // success it goes there with null, so both paths pass it on.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(response, th);
            }
        }
        CloseableKt.closeFinally(response, null);
        return loggedIn;
    }

    /**
     * No request is made here. It runs only when the callable given to Single.p runs.
     */
    public final Single checkLoggedIn(Country locationType) {
        Intrinsics.checkNotNullParameter(locationType, "locationType");
        SignInRedirectChecker checker = this;
        // Each subscription runs the callable again, so every subscriber triggers its own request.
        Single single = Single.fromCallable(() -> fetchLoggedInState(checker, locationType));
        Intrinsics.checkNotNullExpressionValue(single, "fromCallable(...)");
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
