/*
 * Applies the app's WebView settings. It enables JavaScript, DOM storage, content access and
 * multiple windows, then sets the user agent that UserAgentResolver builds from the
 * WV_USER_AGENT_VARIABLES key.
 */
package app.webview;

import android.content.Context;
import android.webkit.WebSettings;

import app.log.Logger;
import app.prefs.RemoteConfigKey;

public final class WebViewConfigurator {
    public static final Companion Companion = new Companion();

    private final Logger logger;
    private final Context context;

    public WebViewConfigurator(Logger logger, Context context) {
        this.logger = logger;
        this.context = context;
    }

    public final void configure(WebSettings webViewSettings) {
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setAllowContentAccess(true);
        webViewSettings.setSupportMultipleWindows(true);
        String userAgent = UserAgentResolver.INSTANCE
                .getUserAgent(context, RemoteConfigKey.WV_USER_AGENT_VARIABLES);
        // Both the chosen agent and the platform default are logged before the agent is applied,
        // so the two can be compared in the logs.
        logger.logKeyValue("WEBVIEW_USER_AGENT", userAgent);
        logger.logKeyValue("WEBVIEW_DEFAULT_USER_AGENT", WebSettings.getDefaultUserAgent(context));
        webViewSettings.setUserAgentString(userAgent);
    }

    public static final class Companion {
        private Companion() {

        }
    }

}
