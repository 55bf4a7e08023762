/*
 * Builds the OkHttpClient registered as a single under QUALIFIER_OK_HTTP_EBAY_LOGIN_CHECK, which
 * SignInRedirectChecker uses. Cookies come from the WebView cookie store, request headers come
 * from the mobile user-agent remote config entry, and body logging is optional. Unlike the other
 * two client factories, it also sets timeouts and turns off redirect following.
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
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class MobileClientFactory extends Lambda implements Function2 {
    public static final MobileClientFactory INSTANCE = new MobileClientFactory();

    MobileClientFactory() {
        super(2);
    }

    public final OkHttpClient createMobileClient(final Scope $this$single, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Backed by the process-wide CookieManager, the same store the jars of the other two
        // clients use.
        WebViewCookieJar cookieJar = new WebViewCookieJar(CookieManager.getInstance());
        builder.cookieJar(cookieJar);
        // MobileUserAgentProvider reads WV_USER_AGENT_VARIABLES, the same key that
        // UserAgentVariablesProvider uses in WebClientFactory.
        builder.addInterceptor(new HeaderInterceptor(new MobileUserAgentProvider($this$single)));
        // When debug is on, FeatureFlags is not resolved at all.
        if (AppConfig.isDebugEnabled() || ((FeatureFlags) $this$single.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null)).isLoggingEnabled()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new MobileHttpLogger());
            // BODY logs headers and full bodies. The logger is added after the header interceptor,
            // so the logged requests show the added headers.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        // three 5 second timeouts; redirects are not followed, since the login check reads the redirect itself
        builder.connectTimeout(5L, TimeUnit.SECONDS);
        // The read limit applies to each read, not the whole response: a response that stalls more
        // than 5 seconds between reads fails even if the total transfer is short.
        builder.readTimeout(5L, TimeUnit.SECONDS);
        builder.writeTimeout(5L, TimeUnit.SECONDS);
        builder.followRedirects(false);
        return builder.build();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createMobileClient((Scope) o, (ParametersHolder) o1);
    }
}
