package app.cookies;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar implementation that reuses cookies stored in the Android WebView.
 */
public class WebViewCookieJar implements CookieJar {

    private final CookieManager cookieManager;

    public WebViewCookieJar(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        final String urlString = url.toString();
        final String cookiesString = cookieManager.getCookie(urlString);

        // getCookie gives null or an empty string when the WebView holds no cookies for the URL.
        // Both cases yield an empty list.
        if (cookiesString != null && !cookiesString.isEmpty()) {
            //cookieString may be like 'hrm=dsa; djkdj=vbjc'
            final String[] cookieHeaders = cookiesString.split(";");
            final List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);

            for (String header : cookieHeaders) {
                final Cookie cookie = Cookie.parse(url, header);
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }

            return cookies;
        }

        return Collections.emptyList();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        final String urlString = url.toString();

        // The raw list is cast without a check; any element that is not Cookie fails here.
        for (Cookie cookie : (List<Cookie>) cookies) {
            // Each cookie is written separately under the request URL, and nothing is flushed
            // here.
            cookieManager.setCookie(urlString, cookie.toString());
        }
    }
}
