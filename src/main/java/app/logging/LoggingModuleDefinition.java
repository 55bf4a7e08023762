package app.logging;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class LoggingModuleDefinition extends Lambda implements Function1 {

    public static final LoggingModuleDefinition INSTANCE = new LoggingModuleDefinition();

    LoggingModuleDefinition() {
        super(1);
    }

    /**
     * Registers LoggingCheckerFactory as the source of FeatureFlags on the given module.
     */
    public final void define(cz.a_2 module) {
        LoggingCheckerFactory definition = LoggingCheckerFactory.INSTANCE;

        xy.a_2 beanDefinition = new xy.a_2(fz.c_2.e.a(), Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, definition, xy.d_2.Singleton, CollectionsKt.emptyList());

        az.d_2 instanceFactory = new az.d_2(beanDefinition);
        module.f(instanceFactory);

        // module.h runs only when module.e() is true, and always after module.f.
        if (module.e()) {
            module.h(instanceFactory);
        }

        new xy.e_2(module, instanceFactory);
    }

    @Override
    public Object invoke(Object o) {
        define((cz.a_2) o);
        return Unit.INSTANCE;
    }
}
