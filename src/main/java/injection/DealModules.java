/*
 * Builds a Koin module holding one factory definition, which creates a FoldersViewModel from a
 * UseCaseRunner and a SubscriptionGroupsLoader. Both dependencies are resolved from the requesting
 * scope. The module is built once in the static initializer by passing DealModuleDefinition to
 * ModuleDSLKt.module. Koin then invokes that function with the new Module, and define indexes the
 * bean under its primary type. DealViewModelDefinition is the two-argument function Koin calls
 * each time the view model is requested.
 */
package injection;

import app.folders.FoldersViewModel;
import app.subscription.groups.SubscriptionGroupsLoader;
import app.usecase.UseCaseRunner;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.dsl.ModuleDSLKt;

public abstract class DealModules {

    /**
     * Built once when the class loads; passing false for createdAtStart means the definitions are
     * not created eagerly when Koin starts.
     */
    private static final Module dealModule = ModuleDSLKt.module(false, DealModuleDefinition.INSTANCE);

    /**
     * Returns the same module instance on every call.
     */
    public static Module getDealModule() {
        return dealModule;
    }

    /**
     * The module-declaration function: Koin calls invoke with the new Module, which forwards the
     * call to define.
     */
    static final class DealModuleDefinition extends Lambda implements Function1 {

        public static final DealModuleDefinition INSTANCE = new DealModuleDefinition();

        DealModuleDefinition() {
            super(1);
        }

        // Registers DealViewModel as a factory in the root scope.
        public final void define(Module module) {
            Intrinsics.checkNotNullParameter(module, "$this$module");
            // The root-scope qualifier places the definition in the global scope rather than a
            // named one.
            Qualifier qualifier$iv = ScopeRegistry.Companion.getRootScopeQualifier();
            DealViewModelDefinition $this$DefinitionBean$iv = DealViewModelDefinition.INSTANCE;
            // Factory kind: every request creates a new FoldersViewModel instead of reusing one.
            Kind kind$iv = Kind.Factory;
            List emptyList = CollectionsKt.emptyList();
            List secondaryTypes$iv = emptyList;
            // Keyed by the FoldersViewModel class, with no name qualifier and no secondary types,
            // so the definition is found only by asking for that exact type.
            BeanDefinition beanDefinition = new BeanDefinition(qualifier$iv, Reflection.getOrCreateKotlinClass(FoldersViewModel.class), (Qualifier) null, $this$DefinitionBean$iv, kind$iv, secondaryTypes$iv);
            FactoryInstanceFactory factory = new FactoryInstanceFactory(beanDefinition);
            // Indexes the factory under its primary type, which is what lets the module resolve
            // the definition by class.
            module.indexPrimaryType(factory);
            FactoryInstanceFactory beanDefinition2 = factory;
            new KoinDefinition(module, beanDefinition2);
        }

        @Override
        public Object invoke(Object module) {
            define((Module) module);
            return Unit.INSTANCE;
        }

        static final class DealViewModelDefinition extends Lambda implements Function2 {

            public static final DealViewModelDefinition INSTANCE = new DealViewModelDefinition();

            DealViewModelDefinition() {
                super(2);
            }

            /**
             * Resolves both constructor arguments from the requesting scope with no qualifier and
             * no parameters; Koin throws if either type has no definition.
             */
            public final FoldersViewModel createDealViewModel(Scope $this$viewModel, ParametersHolder it) {
                Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
                Intrinsics.checkNotNullParameter(it, "it");
                return new FoldersViewModel(
                        (UseCaseRunner) $this$viewModel.get(Reflection.getOrCreateKotlinClass(UseCaseRunner.class), null, null),
                        (SubscriptionGroupsLoader) $this$viewModel.get(Reflection.getOrCreateKotlinClass(SubscriptionGroupsLoader.class), null, null));
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                return createDealViewModel((Scope) scope, (ParametersHolder) parametersHolder);
            }
        }
    }
}
