package app.modules;

import app.network.headers.RemoteHeadersProvider;
import app.network.headers.VariablesProvider;
import app.prefs.RemotePreferenceManager;
import app.template.TemplateResolver;
import dz.ParametersHolder;
import gz.Scope;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;
import rw.Reflection;

final class UserAgentServiceFactory extends Lambda implements Function2 {
    public static final UserAgentServiceFactory INSTANCE = new UserAgentServiceFactory();

    UserAgentServiceFactory() {
        super(2);
    }

    /**
     * Each header lookup builds a new provider, because the user-agent providers resolve it on
     * every invoke and it is a factory. Its VariablesProvider comes fresh from ContextFactory.
     * TokenDecoder is passed in directly, not resolved from the scope.
     */
    public final RemoteHeadersProvider createUserAgentService(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        RemotePreferenceManager preferences = (RemotePreferenceManager) $this$factory.b(Reflection.b(RemotePreferenceManager.class), null, null);
        TemplateResolver templateResolver = (TemplateResolver) $this$factory.b(Reflection.b(TemplateResolver.class), null, null);
        VariablesProvider contextProvider = (VariablesProvider) $this$factory.b(Reflection.b(VariablesProvider.class), null, null);
        return new RemoteHeadersProvider(preferences, templateResolver, contextProvider, TokenDecoder.INSTANCE);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createUserAgentService((Scope) o, (ParametersHolder) o1);
    }
}
