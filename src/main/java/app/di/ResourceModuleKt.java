/*
 * Builds a second Koin module with two root-scope singletons that turn Android Resources into app
 * services: StringResources, backed by StringResourcesImpl, and ColorResolver, backed by
 * ResourceColorResolver. Each resolves Resources from the scope on its first lookup and is cached
 * from then on, so Resources must be registered in some loaded module before either is requested.
 */
package app.di;

import android.content.res.Resources;

import app.resources.color.ColorResolver;
import app.resources.color.ResourceColorResolver;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import resources.StringResources;
import strings.StringResourcesImpl;

public abstract class ResourceModuleKt {
    /**
     * module(false, ...) applies ModuleDefinition at once; false is the createdAtStart flag that
     * define reads back.
     */
    private static final Module module = org.koin.dsl.ModuleDSLKt.module(false, ModuleDefinition.INSTANCE);

    public static final Module getModule() {
        return module;
    }

    /**
     * The module DSL calls this function with the new Module; invoke casts it and forwards to
     * define.
     */
    static final class ModuleDefinition extends Lambda implements Function1 {
        public static final ModuleDefinition INSTANCE = new ModuleDefinition();

        ModuleDefinition() {
            super(1);
        }

        @Override
        public Object invoke(Object module) {
            define((Module) module);
            return Unit.INSTANCE;
        }

        /**
         * Registers two unqualified singletons in the root scope, each keyed only by its interface
         * type.
         */
        public final void define(Module module) {
            Intrinsics.checkNotNullParameter(module, "$this$module");
            StringResourcesDefinition stringResourcesDefinition = StringResourcesDefinition.INSTANCE;
            ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
            Qualifier stringResourcesScope = scopeRegistry.getRootScopeQualifier();
            Kind singleton = Kind.Singleton;
            List stringResourcesSecondaryTypes = CollectionsKt.emptyList();
            // The null qualifier means a plain StringResources lookup resolves here.
            BeanDefinition stringResourcesBean = new BeanDefinition(stringResourcesScope, Reflection.getOrCreateKotlinClass(StringResources.class), null, stringResourcesDefinition, singleton, stringResourcesSecondaryTypes);
            // SingleInstanceFactory builds once and then returns the same instance.
            SingleInstanceFactory stringResourcesFactory = new SingleInstanceFactory(stringResourcesBean);
            module.indexPrimaryType(stringResourcesFactory);
            // With createdAtStart false this branch is skipped, so creation waits for the first
            // lookup.
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(stringResourcesFactory);
            }
            new KoinDefinition(module, stringResourcesFactory);

            ResourceProvider colorResolverDefinition = ResourceProvider.INSTANCE;
            Qualifier colorResolverScope = scopeRegistry.getRootScopeQualifier();
            List colorResolverSecondaryTypes = CollectionsKt.emptyList();
            // Same singleton layout, keyed by ColorResolver.
            BeanDefinition colorResolverBean = new BeanDefinition(colorResolverScope, Reflection.getOrCreateKotlinClass(ColorResolver.class), null, colorResolverDefinition, singleton, colorResolverSecondaryTypes);
            SingleInstanceFactory colorResolverFactory = new SingleInstanceFactory(colorResolverBean);
            module.indexPrimaryType(colorResolverFactory);
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(colorResolverFactory);
            }
            new KoinDefinition(module, colorResolverFactory);
        }
    }

    static final class StringResourcesDefinition extends Lambda implements Function2 {
        public static final StringResourcesDefinition INSTANCE = new StringResourcesDefinition();

        StringResourcesDefinition() {
            super(2);
        }

        /**
         * Builds StringResourcesImpl from the unqualified Resources; scope.get throws if Resources
         * has no definition.
         */
        public final StringResources create(Scope scope, ParametersHolder parametersHolder) {
            Intrinsics.checkNotNullParameter(scope, "$this$single");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            return new StringResourcesImpl((Resources) scope.get(Reflection.getOrCreateKotlinClass(Resources.class), null, null));
        }

        @Override
        public Object invoke(Object scope, Object parametersHolder) {
            // Casts the untyped arguments and delegates to the typed create.
            return create((Scope) scope, (ParametersHolder) parametersHolder);
        }
    }

    static final class ResourceProvider extends Lambda implements Function2 {
        public static final ResourceProvider INSTANCE = new ResourceProvider();

        ResourceProvider() {
            super(2);
        }

        /**
         * Builds the ColorResolver singleton as a ResourceColorResolver over the same unqualified
         * Resources.
         */
        public final ColorResolver create(Scope scope, ParametersHolder parametersHolder) {
            Intrinsics.checkNotNullParameter(scope, "$this$single");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            return new ResourceColorResolver((Resources) scope.get(Reflection.getOrCreateKotlinClass(Resources.class), null, null));
        }

        @Override
        public Object invoke(Object scope, Object parametersHolder) {
            return create((Scope) scope, (ParametersHolder) parametersHolder);
        }
    }
}
