package app.modules;

import android.webkit.CookieManager;
import ay.HttpLoggingInterceptor;
import app.cookies.WebViewCookieJar;
import app.logging.FeatureFlags;
import app.network.headers.HeaderInterceptor;
import app.resources.AppConfig;
import dz.ParametersHolder;
import gz.Scope;
import nx.OkHttpClient;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;
import rw.Reflection;

final class DesktopClientFactory extends Lambda implements Function2 {
    public static final DesktopClientFactory INSTANCE = new DesktopClientFactory();

    DesktopClientFactory() {
        super(2);
    }

    /**
     * Singleton behind QUALIFIER_OK_HTTP_EBAY_HTML_HANDLER, resolved by HtmlHandlerFactory. Unlike
     * the login-check client, it keeps the builder's default timeouts and uses the desktop
     * user-agent variables.
     */
    public final OkHttpClient createDesktopClient(final Scope $this$single, final ParametersHolder it) {
        Intrinsics.h($this$single, "$this$single");
        Intrinsics.h(it, "it");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Shares the process-wide WebView cookie store with the other two clients.
        WebViewCookieJar cookieJar = new WebViewCookieJar(CookieManager.getInstance());
        builder.d(cookieJar);
        builder.a(new HeaderInterceptor(new DesktopUserAgentProvider($this$single)));
        if (AppConfig.isDebugEnabled() || ((FeatureFlags) $this$single.b(Reflection.b(FeatureFlags.class), null, null)).isLoggingEnabled()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new DesktopHttpLogger());
            loggingInterceptor.e(HttpLoggingInterceptor.Level.BODY);
            builder.a(loggingInterceptor);
        }
        return builder.b();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createDesktopClient((Scope) o, (ParametersHolder) o1);
    }
}
