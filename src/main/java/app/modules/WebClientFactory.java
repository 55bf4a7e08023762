/*
 * Builds the OkHttpClient registered as a single under QUALIFIER_OK_HTTP_EBAY_HANDLER. Its
 * requests use the process-wide WebView cookie store and carry headers produced on demand by
 * UserAgentVariablesProvider, and logging is optional. No timeout or redirect settings are
 * changed, so OkHttp's defaults apply, unlike in the login-check client.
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
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class WebClientFactory extends Lambda implements Function2 {
    public static final WebClientFactory INSTANCE = new WebClientFactory();

    WebClientFactory() {
        super(2);
    }

    public final OkHttpClient createWebClient(final Scope $this$single, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The jar wraps CookieManager.getInstance(), the same store the desktop and mobile clients
        // use.
        WebViewCookieJar cookieJar = new WebViewCookieJar(CookieManager.getInstance());
        builder.cookieJar(cookieJar);
        // The provider keeps the scope, so each invoke looks up RemoteHeadersProvider again
        // instead of fixing the headers here.
        Function0 variablesProvider = new UserAgentVariablesProvider($this$single);
        builder.addInterceptor(new HeaderInterceptor(variablesProvider));
        // full HTTP logging when debugging is on or the logging flag is set
        if (AppConfig.isDebugEnabled() || ((FeatureFlags) $this$single.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null)).isLoggingEnabled()) {
            // The logger is added after the header interceptor, and OkHttp runs interceptors in
            // order, so logged requests include the added headers.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new OkHttpLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        // As a single, this one built client is reused for every lookup of this name.
        return builder.build();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createWebClient((Scope) o, (ParametersHolder) o1);
    }
}
