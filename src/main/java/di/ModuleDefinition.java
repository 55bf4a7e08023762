package di;

import ew.y_2;
import fw.p_2;
import fz.c_2;
import java.util.List;
import qw.l_2;
import rw.m_2;
import rw.n_2;
import rw.x_2;
import xy.d_2;
import xy.e_2;

final class ModuleDefinition extends n_2 implements l_2 {
    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    ModuleDefinition() {
        // Arity 1, matching invoke(Object).
        super(1);
    }

    public final void build(cz.a_2 module) {
        m_2.h(module, "$this$module");
        ApiServiceFactory factory = ApiServiceFactory.INSTANCE;
        c_2.a_2 registry = c_2.e;

        // AppConfiguration is a Singleton, so one PluginProvider per container. The factories
        // below call isCompatible, which resolves it.
        d_2 kind = d_2.Singleton;
        List emptyTypes = p_2.k();
        List list2 = emptyTypes;
        xy.a_2 definition = new xy.a_2(registry.a(), x_2.b(config.AppConfiguration.class), null, factory, kind, list2);
        az.d_2 beanDefinition = new az.d_2(definition);
        module.f(beanDefinition);
        // Only this singleton definition receives the extra h() call, and only when module.e() is
        // true.
        if (module.e()) {
            module.h(beanDefinition);
        }
        new e_2(module, beanDefinition);

        ClientFactory factory2 = ClientFactory.INSTANCE;
        // Factory kind, so each resolution runs ClientFactory again and picks the implementation
        // for the current variant.
        d_2 kind2 = d_2.Factory;
        List emptyTypes2 = p_2.k();
        List list22 = emptyTypes2;
        xy.a_2 definition2 = new xy.a_2(registry.a(), x_2.b(app.messages.ErrorMessageResolver.class), null, factory2, kind2, list22);
        az.a_2 factory2_ = new az.a_2(definition2);
        module.f(factory2_);
        new e_2(module, factory2_);

        ApiKeyRepositoryFactory apiKeyRepositoryFactory = ApiKeyRepositoryFactory.INSTANCE;
        // Also a Factory, so the choice of key store is made again on each resolution.
        d_2 kind3 = d_2.Factory;
        List emptyTypes3 = p_2.k();
        List list23 = emptyTypes3;
        xy.a_2 definition3 = new xy.a_2(registry.a(), x_2.b(apikey.ApiKeyRepository.class), null, apiKeyRepositoryFactory, kind3, list23);
        az.a_2 factory23 = new az.a_2(definition3);
        module.f(factory23);
        new e_2(module, factory23);
    }

    @Override
    public Object invoke(Object obj) {
        // Untyped entry point; the argument must be a cz.a_2 or the cast throws.
        build((cz.a_2) obj);
        return y_2.a;
    }
}
