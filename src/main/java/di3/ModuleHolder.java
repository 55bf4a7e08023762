/*
 * Builds a Koin module once, at class initialization, and exposes it through getModule. Building
 * it runs ModuleDefinitions, whose define registers three factory definitions in the root scope:
 * StatisticsCleanupUseCase, ServiceTimeoutLogger and ServiceStatisticsTracker. Each is backed by a
 * stateless singleton lambda that constructs a new instance whenever Koin resolves the type,
 * pulling its dependencies from the requesting scope. All three need SavedItemDao, and one each
 * needs TimeSource, Logger or Analytics, so those types must be resolvable before any of the three
 * is requested.
 */
package di3;

import analytics.Analytics;

import app.cleanup.ServiceStatisticsTracker;
import app.cleanup.ServiceTimeoutLogger;
import app.cleanup.StatisticsCleanupUseCase;
import app.locator.TimeSource;
import app.log.Logger;
import app.saved.SavedItemDao;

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
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.dsl.ModuleDSLKt;

public abstract class ModuleHolder {
    /**
     * The false argument is Koin's createdAtStart flag; the field is filled when the class
     * initializes and the same Module is returned on every call.
     */
    private static final Module MODULE = ModuleDSLKt.module(false, ModuleDefinitions.INSTANCE);

    /**
     * Lambda of arity one that Koin calls with the Module being built; invoke adapts the untyped
     * Function1 call to define.
     */
    static final class ModuleDefinitions extends Lambda implements Function1 {
        public static final ModuleDefinitions INSTANCE = new ModuleDefinitions();

        /**
         * Factory lambda for StatisticsCleanupUseCase; super(2) declares the two arguments Koin
         * passes, the resolving Scope and the call-site parameters.
         */
        static final class OrderServiceFactory extends Lambda implements Function2 {
            public static final OrderServiceFactory INSTANCE = new OrderServiceFactory();

            OrderServiceFactory() {
                super(2);
            }

            /**
             * The parameters are only null-checked and never read; both constructor arguments come
             * from scope.get with no qualifier, so each call resolves SavedItemDao and TimeSource
             * again.
             */
            public final StatisticsCleanupUseCase create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new StatisticsCleanupUseCase(
                    (SavedItemDao) scope.get(Reflection.getOrCreateKotlinClass(SavedItemDao.class), null, null),
                    (TimeSource) scope.get(Reflection.getOrCreateKotlinClass(TimeSource.class), null, null));
            }

            /**
             * Koin calls the untyped Function2.invoke; the casts route that call to the typed
             * create.
             */
            @Override
            public Object invoke(Object obj, Object obj2) {
                return create((Scope) obj, (ParametersHolder) obj2);
            }
        }

        /**
         * Factory lambda for ServiceTimeoutLogger, built from SavedItemDao and Logger.
         */
        static final class DealServiceFactory extends Lambda implements Function2 {
            public static final DealServiceFactory INSTANCE = new DealServiceFactory();

            DealServiceFactory() {
                super(2);
            }

            /**
             * Like the other factories, this resolves both dependencies from the scope on every
             * call.
             */
            public final ServiceTimeoutLogger create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new ServiceTimeoutLogger(
                    (SavedItemDao) scope.get(Reflection.getOrCreateKotlinClass(SavedItemDao.class), null, null),
                    (Logger) scope.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null));
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                return create((Scope) obj, (ParametersHolder) obj2);
            }
        }

        /**
         * Factory lambda for ServiceStatisticsTracker, built from SavedItemDao and Analytics.
         */
        static final class ProductServiceFactory extends Lambda implements Function2 {
            public static final ProductServiceFactory INSTANCE = new ProductServiceFactory();

            ProductServiceFactory() {
                super(2);
            }

            public final ServiceStatisticsTracker create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new ServiceStatisticsTracker(
                    (SavedItemDao) scope.get(Reflection.getOrCreateKotlinClass(SavedItemDao.class), null, null),
                    (Analytics) scope.get(Reflection.getOrCreateKotlinClass(Analytics.class), null, null));
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                return create((Scope) obj, (ParametersHolder) obj2);
            }
        }

        ModuleDefinitions() {
            super(1);
        }

        /**
         * Each type is registered in the same steps. A BeanDefinition is created in the root scope
         * with no qualifier, Kind.Factory and no secondary types, and a FactoryInstanceFactory
         * wraps it, creating a new object on every resolution. indexPrimaryType then maps the
         * class to that factory in the module.
         */
        public final void define(Module moduleBuilder) {
            Intrinsics.checkNotNullParameter(moduleBuilder, "$this$module");
            OrderServiceFactory orderServiceFactory = OrderServiceFactory.INSTANCE;
            // The root scope qualifier places every definition in Koin's root scope instead of a
            // declared scope.
            ScopeRegistry.Companion registry = ScopeRegistry.Companion;
            org.koin.core.qualifier.StringQualifier rootScopeQualifier = registry.getRootScopeQualifier();
            // An empty list means the definition is indexed only under its primary type.
            List list = CollectionsKt.emptyList();
            BeanDefinition beanDefinition = new BeanDefinition(rootScopeQualifier, Reflection.getOrCreateKotlinClass(StatisticsCleanupUseCase.class), null, orderServiceFactory, Kind.Factory, list);
            FactoryInstanceFactory instanceFactory = new FactoryInstanceFactory(beanDefinition);
            moduleBuilder.indexPrimaryType(instanceFactory);
            new KoinDefinition(moduleBuilder, instanceFactory);
            DealServiceFactory dealServiceFactory = DealServiceFactory.INSTANCE;
            org.koin.core.qualifier.StringQualifier rootScopeQualifier2 = registry.getRootScopeQualifier();
            List list2 = CollectionsKt.emptyList();
            BeanDefinition beanDefinition2 = new BeanDefinition(rootScopeQualifier2, Reflection.getOrCreateKotlinClass(ServiceTimeoutLogger.class), null, dealServiceFactory, Kind.Factory, list2);
            FactoryInstanceFactory instanceFactory2 = new FactoryInstanceFactory(beanDefinition2);
            moduleBuilder.indexPrimaryType(instanceFactory2);
            new KoinDefinition(moduleBuilder, instanceFactory2);
            ProductServiceFactory productServiceFactory = ProductServiceFactory.INSTANCE;
            org.koin.core.qualifier.StringQualifier rootScopeQualifier3 = registry.getRootScopeQualifier();
            List list3 = CollectionsKt.emptyList();
            BeanDefinition beanDefinition3 = new BeanDefinition(rootScopeQualifier3, Reflection.getOrCreateKotlinClass(ServiceStatisticsTracker.class), null, productServiceFactory, Kind.Factory, list3);
            FactoryInstanceFactory instanceFactory3 = new FactoryInstanceFactory(beanDefinition3);
            moduleBuilder.indexPrimaryType(instanceFactory3);
            new KoinDefinition(moduleBuilder, instanceFactory3);
        }

        /**
         * Returns Unit because Koin's module builder expects a lambda on Module that returns Unit.
         */
        @Override
        public Object invoke(Object obj) {
            define((Module) obj);
            return Unit.INSTANCE;
        }
    }

    public static final Module getModule() {
        return MODULE;
    }
}
