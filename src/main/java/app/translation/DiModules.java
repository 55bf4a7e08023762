package app.translation;

public abstract class DiModules {

    /**
     * Built once when the class loads, and every getModule call returns this same module.
     */
    private static final cz.Module module = hz.ModuleDSLKt.module$default(false, DiModules.TranslationModuleDefinition.INSTANCE, 1, null);

    public static final cz.Module getModule() {
        return module;
    }

    static final class TranslationModuleDefinition extends rw.Lambda implements qw.Function1 {
        public static final DiModules.TranslationModuleDefinition INSTANCE = new DiModules.TranslationModuleDefinition();

        TranslationModuleDefinition() {
            super(1);
        }

        /**
         * Registers TranslationMapper and TranslationStringResolver, both as Kind.Factory. Each
         * request therefore creates a new instance and none is shared.
         */
        public final void define(cz.Module moduleBuilder) {
            rw.Intrinsics.checkNotNullParameter(moduleBuilder, "$this$module");
            DiModules.TranslationModuleDefinition.TranslationMapperFactory translationMapperFactory = DiModules.TranslationModuleDefinition.TranslationMapperFactory.INSTANCE;
            fz.ScopeRegistry.Companion scopeRegistry = fz.ScopeRegistry.Companion;
            ez.StringQualifier rootQualifier = scopeRegistry.getRootScopeQualifier();
            xy.Kind kind = xy.Kind.Factory;
            java.util.List secondaryTypes = fw.CollectionsKt.k();
            // Uses the root scope qualifier and no secondary types, so the mapper is found only by
            // its own class.
            xy.BeanDefinition mapperDefinition = new xy.BeanDefinition(rootQualifier, rw.Reflection.getOrCreateKotlinClass(app.translation.TranslationMapper.class), null, translationMapperFactory, kind, secondaryTypes);
            az.FactoryInstanceFactory mapperInstanceFactory = new az.FactoryInstanceFactory(mapperDefinition);
            moduleBuilder.f(mapperInstanceFactory);
            new xy.KoinDefinition(moduleBuilder, mapperInstanceFactory);
            DiModules.TranslationModuleDefinition.TranslationProviderFactory translationProviderFactory = DiModules.TranslationModuleDefinition.TranslationProviderFactory.INSTANCE;
            ez.StringQualifier resolverQualifier = scopeRegistry.getRootScopeQualifier();
            java.util.List resolverSecondaryTypes = fw.CollectionsKt.k();
            // The resolver's definition follows the mapper's pattern and reuses the same Factory
            // kind.
            xy.BeanDefinition resolverDefinition = new xy.BeanDefinition(resolverQualifier, rw.Reflection.getOrCreateKotlinClass(app.translation.TranslationStringResolver.class), null, translationProviderFactory, kind, resolverSecondaryTypes);
            az.FactoryInstanceFactory resolverInstanceFactory = new az.FactoryInstanceFactory(resolverDefinition);
            moduleBuilder.f(resolverInstanceFactory);
            new xy.KoinDefinition(moduleBuilder, resolverInstanceFactory);
        }

        /**
         * Entry point for the module builder. It always returns Unit.
         */
        @Override
        public Object invoke(Object obj) {
            define((cz.Module) obj);
            return ew.Unit.INSTANCE;
        }

        static final class TranslationMapperFactory extends rw.Lambda implements qw.Function2 {
            public static final DiModules.TranslationModuleDefinition.TranslationMapperFactory INSTANCE = new DiModules.TranslationModuleDefinition.TranslationMapperFactory();

            TranslationMapperFactory() {
                super(2);
            }

            public final app.translation.TranslationMapper create(gz.Scope scope, dz.ParametersHolder parametersHolder) {
                rw.Intrinsics.checkNotNullParameter(scope, "$this$factory");
                rw.Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new app.translation.TranslationMapper();
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                return create((gz.Scope) obj, (dz.ParametersHolder) obj2);
            }
        }

        static final class TranslationProviderFactory extends rw.Lambda implements qw.Function2 {
            public static final DiModules.TranslationModuleDefinition.TranslationProviderFactory INSTANCE = new DiModules.TranslationModuleDefinition.TranslationProviderFactory();

            TranslationProviderFactory() {
                super(2);
            }

            /**
             * The mapper and CurrentLanguageProvider come from the scope. A loaded module must
             * therefore define CurrentLanguageProvider, or creating the resolver fails.
             */
            public final app.translation.TranslationStringResolver create(gz.Scope scope, dz.ParametersHolder parametersHolder) {
                rw.Intrinsics.checkNotNullParameter(scope, "$this$factory");
                rw.Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new app.translation.TranslationStringResolver((app.translation.TranslationMapper) scope.b(rw.Reflection.getOrCreateKotlinClass(app.translation.TranslationMapper.class), null, null), (app.locale.impl.CurrentLanguageProvider) scope.b(rw.Reflection.getOrCreateKotlinClass(app.locale.impl.CurrentLanguageProvider.class), null, null));
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                return create((gz.Scope) obj, (dz.ParametersHolder) obj2);
            }
        }
    }
}
