/*
 * Koin factory that gives each SignInRedirectChecker the OkHttpClient named
 * QUALIFIER_OK_HTTP_EBAY_LOGIN_CHECK, the client MobileClientFactory builds with redirects off and
 * 5 second timeouts.
 */
package app.modules;

import app.login.SignInRedirectChecker;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;
import okhttp3.OkHttpClient;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class LoginCheckFactory extends Lambda implements Function2 {
    public static final LoginCheckFactory INSTANCE = new LoginCheckFactory();

    LoginCheckFactory() {
        super(2);
    }

    public final SignInRedirectChecker createLoginCheck(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // This string must equal the qualifier in ModuleDefinition. Asking for
        // QUALIFIER_OK_HTTP_EBAY_HANDLER instead would give a client that keeps OkHttp's default
        // redirect following.
        StringQualifier named = QualifierKt.named("QUALIFIER_OK_HTTP_EBAY_LOGIN_CHECK");
        OkHttpClient client = (OkHttpClient) $this$factory.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), named, null);
        // Every checker shares the one single client, and with it the client's connection pool.
        return new SignInRedirectChecker(client);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createLoginCheck((Scope) o, (ParametersHolder) o1);
    }
}
