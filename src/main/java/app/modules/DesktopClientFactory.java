/*
 * Builds the OkHttpClient registered as a single under QUALIFIER_OK_HTTP_EBAY_HTML_HANDLER, which
 * HtmlHandlerFactory passes to WebsiteDataSource. The client uses the Android WebView cookie
 * store, adds headers from the desktop user-agent remote config entry, and can log full bodies. It
 * keeps OkHttp's default timeouts and redirect handling.
 */
package app.modules;

import android.webkit.CookieManager;
import okhttp3.logging.HttpLoggingInterceptor;
import app.cookies.WebViewCookieJar;
import app.logging.FeatureFlags;
import app.network.headers.HeaderInterceptor;
import app.resources.AppConfig;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import okhttp3.OkHttpClient;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class DesktopClientFactory extends Lambda implements Function2 {
    public static final DesktopClientFactory INSTANCE = new DesktopClientFactory();

    DesktopClientFactory() {
        super(2);
    }

    public final OkHttpClient createDesktopClient(final Scope $this$single, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The jar is backed by CookieManager.getInstance(), the process-wide WebView cookie store.
        WebViewCookieJar cookieJar = new WebViewCookieJar(CookieManager.getInstance());
        builder.cookieJar(cookieJar);
        // The provider keeps this scope and looks up RemoteHeadersProvider each time it is
        // invoked, not once here.
        builder.addInterceptor(new HeaderInterceptor(new DesktopUserAgentProvider($this$single)));
        // When debug is on, the check stops early and FeatureFlags is never resolved. The logger
        // is added after the header interceptor, and OkHttp runs interceptors in order, so logged
        // requests already carry those headers.
        if (AppConfig.isDebugEnabled() || ((FeatureFlags) $this$single.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null)).isLoggingEnabled()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new DesktopHttpLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        return builder.build();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createDesktopClient((Scope) o, (ParametersHolder) o1);
    }
}
