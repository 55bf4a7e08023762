/*
 * Declares a Koin module that makes TranslationMapper and TranslationStringResolver injectable.
 * The static module is built once at class initialisation by running TranslationModuleDefinition
 * against a new module builder. That body registers two factory entries in the root scope, one per
 * type. Each request runs the matching nested factory, and the resolver's factory pulls a mapper
 * and a CurrentLanguageProvider from the same scope.
 */
package app.translation;

public abstract class DiModules {

    /**
     * Built when the class initialises; getModule returns this same Module object on every call.
     */
    private static final org.koin.core.module.Module module = org.koin.dsl.ModuleDSLKt.module(false, DiModules.TranslationModuleDefinition.INSTANCE);

    public static final org.koin.core.module.Module getModule() {
        return module;
    }

    /**
     * Module body as a one-argument Kotlin function; INSTANCE is shared because the body captures
     * no state.
     */
    static final class TranslationModuleDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public static final DiModules.TranslationModuleDefinition INSTANCE = new DiModules.TranslationModuleDefinition();

        TranslationModuleDefinition() {
            super(1);
        }

        /**
         * The mapper is registered before the resolver, but the resolver's dependencies are
         * fetched only when a resolver is created, so this order is not what makes resolution
         * work.
         */
        public final void define(org.koin.core.module.Module moduleBuilder) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moduleBuilder, "$this$module");
            DiModules.TranslationModuleDefinition.TranslationMapperFactory translationMapperFactory = DiModules.TranslationModuleDefinition.TranslationMapperFactory.INSTANCE;
            org.koin.core.registry.ScopeRegistry.Companion scopeRegistry = org.koin.core.registry.ScopeRegistry.Companion;
            org.koin.core.qualifier.StringQualifier rootQualifier = scopeRegistry.getRootScopeQualifier();
            // Factory kind makes Koin call the factory on every request instead of keeping one
            // instance, so each resolver gets its own new mapper.
            org.koin.core.definition.Kind kind = org.koin.core.definition.Kind.Factory;
            // No secondary types, so the entry is found only by its own class, not by any
            // supertype or interface.
            java.util.List secondaryTypes = kotlin.collections.CollectionsKt.emptyList();
            // The null qualifier means a lookup must also pass no qualifier, as the scope.get
            // calls in TranslationProviderFactory do.
            org.koin.core.definition.BeanDefinition mapperDefinition = new org.koin.core.definition.BeanDefinition(rootQualifier, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(app.translation.TranslationMapper.class), null, translationMapperFactory, kind, secondaryTypes);
            org.koin.core.instance.FactoryInstanceFactory mapperInstanceFactory = new org.koin.core.instance.FactoryInstanceFactory(mapperDefinition);
            // Indexes the factory under its primary class; a get for TranslationMapper finds the
            // definition through this index.
            moduleBuilder.indexPrimaryType(mapperInstanceFactory);
            new org.koin.core.definition.KoinDefinition(moduleBuilder, mapperInstanceFactory);
            // Repeats the same steps for the resolver, with its own qualifier and empty
            // secondary-type list.
            DiModules.TranslationModuleDefinition.TranslationProviderFactory translationProviderFactory = DiModules.TranslationModuleDefinition.TranslationProviderFactory.INSTANCE;
            org.koin.core.qualifier.StringQualifier resolverQualifier = scopeRegistry.getRootScopeQualifier();
            java.util.List resolverSecondaryTypes = kotlin.collections.CollectionsKt.emptyList();
            org.koin.core.definition.BeanDefinition resolverDefinition = new org.koin.core.definition.BeanDefinition(resolverQualifier, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(app.translation.TranslationStringResolver.class), null, translationProviderFactory, kind, resolverSecondaryTypes);
            org.koin.core.instance.FactoryInstanceFactory resolverInstanceFactory = new org.koin.core.instance.FactoryInstanceFactory(resolverDefinition);
            moduleBuilder.indexPrimaryType(resolverInstanceFactory);
            new org.koin.core.definition.KoinDefinition(moduleBuilder, resolverInstanceFactory);
        }

        /**
         * Entry point that Koin's module DSL calls; it casts the argument to Module, runs define
         * and returns Unit.
         */
        @Override
        public Object invoke(Object obj) {
            define((org.koin.core.module.Module) obj);
            return kotlin.Unit.INSTANCE;
        }

        /**
         * Factory for TranslationMapper; it ignores its scope and parameters because the mapper
         * takes no dependencies.
         */
        static final class TranslationMapperFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            public static final DiModules.TranslationModuleDefinition.TranslationMapperFactory INSTANCE = new DiModules.TranslationModuleDefinition.TranslationMapperFactory();

            TranslationMapperFactory() {
                super(2);
            }

            /**
             * The Kotlin checks only reject null arguments; parametersHolder is never read.
             */
            public final app.translation.TranslationMapper create(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder parametersHolder) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$factory");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new app.translation.TranslationMapper();
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                return create((org.koin.core.scope.Scope) obj, (org.koin.core.parameter.ParametersHolder) obj2);
            }
        }

        /**
         * Factory for TranslationStringResolver that resolves both constructor dependencies from
         * the scope it receives.
         */
        static final class TranslationProviderFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            public static final DiModules.TranslationModuleDefinition.TranslationProviderFactory INSTANCE = new DiModules.TranslationModuleDefinition.TranslationProviderFactory();

            TranslationProviderFactory() {
                super(2);
            }

            public final app.translation.TranslationStringResolver create(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder parametersHolder) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$factory");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // Both scope.get calls pass no qualifier and no parameters; if no
                // CurrentLanguageProvider definition is loaded, Koin throws when a resolver is
                // requested, not when this module loads.
                return new app.translation.TranslationStringResolver((app.translation.TranslationMapper) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(app.translation.TranslationMapper.class), null, null), (app.locale.impl.CurrentLanguageProvider) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(app.locale.impl.CurrentLanguageProvider.class), null, null));
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                return create((org.koin.core.scope.Scope) obj, (org.koin.core.parameter.ParametersHolder) obj2);
            }
        }
    }
}
