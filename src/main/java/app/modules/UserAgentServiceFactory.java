/*
 * Koin factory for RemoteHeadersProvider, which the three user-agent providers resolve each time
 * they run. It combines the RemotePreferenceManager, a TemplateResolver, a new VariablesProvider
 * from ContextFactory, and the shared TokenDecoder function.
 */
package app.modules;

import app.network.headers.RemoteHeadersProvider;
import app.network.headers.VariablesProvider;
import app.prefs.RemotePreferenceManager;
import app.template.TemplateResolver;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class UserAgentServiceFactory extends Lambda implements Function2 {
    public static final UserAgentServiceFactory INSTANCE = new UserAgentServiceFactory();

    UserAgentServiceFactory() {
        super(2);
    }

    public final RemoteHeadersProvider createUserAgentService(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        RemotePreferenceManager preferences = (RemotePreferenceManager) $this$factory.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null);
        TemplateResolver templateResolver = (TemplateResolver) $this$factory.get(Reflection.getOrCreateKotlinClass(TemplateResolver.class), null, null);
        // VariablesProvider is a factory, so each RemoteHeadersProvider gets its own, and building
        // it resolves the Android Context. A failure anywhere in that chain stops this build.
        VariablesProvider contextProvider = (VariablesProvider) $this$factory.get(Reflection.getOrCreateKotlinClass(VariablesProvider.class), null, null);
        // TokenDecoder.INSTANCE is stateless and shared by every provider; it turns Base64 text
        // into UTF-8 strings.
        return new RemoteHeadersProvider(preferences, templateResolver, contextProvider, TokenDecoder.INSTANCE);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createUserAgentService((Scope) o, (ParametersHolder) o1);
    }
}
