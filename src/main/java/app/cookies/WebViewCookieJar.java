package app.cookies;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nx.m_2;
import nx.n_2;
import nx.v_2;

/**
 * Cookie jar implementation that reuses cookies stored in the Android WebView.
 */
public class WebViewCookieJar implements n_2 {

    private final CookieManager cookieManager;

    public WebViewCookieJar(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public List<m_2> a(v_2 url) {
        final String urlString = url.toString();
        final String cookiesString = cookieManager.getCookie(urlString);

        // getCookie gives null or an empty string when the WebView holds no cookies for the URL.
        // Both cases yield an empty list.
        if (cookiesString != null && !cookiesString.isEmpty()) {
            //cookieString may be like 'hrm=dsa; djkdj=vbjc'
            final String[] cookieHeaders = cookiesString.split(";");
            final List<m_2> cookies = new ArrayList<>(cookieHeaders.length);

            for (String header : cookieHeaders) {
                cookies.add(m_2.f(url, header));
            }

            return cookies;
        }

        return Collections.emptyList();
    }

    @Override
    public void b(v_2 url, List cookies) {
        final String urlString = url.toString();

        // The raw list is cast without a check; any element that is not m_2 fails here.
        for (m_2 cookie : (List<m_2>) cookies) {
            // Each cookie is written separately under the request URL, and nothing is flushed
            // here.
            cookieManager.setCookie(urlString, cookie.toString());
        }
    }
}
