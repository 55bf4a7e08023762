package app.modules;

import app.login.SignInRedirectChecker;
import dz.ParametersHolder;
import ez.QualifierKt;
import ez.c_2;
import gz.Scope;
import nx.OkHttpClient;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;
import rw.Reflection;

final class LoginCheckFactory extends Lambda implements Function2 {
    public static final LoginCheckFactory INSTANCE = new LoginCheckFactory();

    LoginCheckFactory() {
        super(2);
    }

    public final SignInRedirectChecker createLoginCheck(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        // Must equal the qualifier in ModuleDefinition. It selects the mobile client with 5-second
        // timeouts, not the HTML handler's client.
        c_2 named = QualifierKt.b("QUALIFIER_OK_HTTP_EBAY_LOGIN_CHECK");
        OkHttpClient client = (OkHttpClient) $this$factory.b(Reflection.b(OkHttpClient.class), named, null);
        return new SignInRedirectChecker(client);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createLoginCheck((Scope) o, (ParametersHolder) o1);
    }
}
