/*
 * Declares a Koin module with two factory definitions in the root scope, one for
 * BottomMessageAction and one for BottomMessagePresenter. Koin runs ModuleDefinition while
 * building the module, and every later request for either type calls its factory lambda again,
 * producing a new instance. The presenter factory resolves the remote preference manager and
 * translation resolver from the scope and requests the action with the same parameters it received
 * itself.
 */
package app.message;

import android.app.Activity;

import app.prefs.RemotePreferenceManager;
import app.translation.TranslationStringResolver;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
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
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.dsl.ModuleDSLKt;

public abstract class MessageModule {

    /**
     * Built once when the class loads; the false argument is Koin's createdAtStart flag, and
     * ModuleDefinition supplies the declarations.
     */
    private static final Module module = ModuleDSLKt.module(
        false,
        ModuleDefinition.INSTANCE
    );

    public static final Module getModule() {

        return module;
    }

    static final class ModuleDefinition extends Lambda implements Function1 {

        static final ModuleDefinition INSTANCE = new ModuleDefinition();

        ModuleDefinition() {

            // Arity 1 matches Function1, since Koin calls this block with the module being built.
            super(1);
        }

        public final void defineModules(final Module moduleBuilder) {
            Intrinsics.checkNotNullParameter(moduleBuilder, "$this$module");

            // Factory kind yields a new instance on each get; with no qualifier and an empty
            // secondary-type list, the definition is found only by its own class.
            FactoryInstanceFactory actionInstanceFactory = new FactoryInstanceFactory(new BeanDefinition(
                ScopeRegistry.Companion.getRootScopeQualifier(),
                Reflection.getOrCreateKotlinClass(BottomMessageAction.class),
                (Qualifier) null,
                ActionFactory.INSTANCE,
                Kind.Factory,
                CollectionsKt.emptyList()
            ));
            // Registers the factory under its primary class in the module, which is what lets a
            // get for that class find it.
            moduleBuilder.indexPrimaryType(actionInstanceFactory);
            new KoinDefinition(moduleBuilder, actionInstanceFactory);

            // Registered under the interface type, so callers ask for BottomMessagePresenter and
            // receive a BottomMessagePresenterImpl.
            FactoryInstanceFactory presenterInstanceFactory = new FactoryInstanceFactory(new BeanDefinition(
                ScopeRegistry.Companion.getRootScopeQualifier(),
                Reflection.getOrCreateKotlinClass(BottomMessagePresenter.class),
                (Qualifier) null,
                PresenterFactory.INSTANCE,
                Kind.Factory,
                CollectionsKt.emptyList()
            ));
            moduleBuilder.indexPrimaryType(presenterInstanceFactory);
            new KoinDefinition(moduleBuilder, presenterInstanceFactory);
        }

        @Override
        public Object invoke(Object parameters) {
            defineModules((Module) parameters);
            // Function1 must return an object, and the block yields nothing, so Unit is returned.
            return Unit.INSTANCE;
        }

        static final class ActionFactory extends Lambda implements Function2 {

            static final ActionFactory INSTANCE = new ActionFactory();

            ActionFactory() {

                // Arity 2 matches the scope and the parameter holder that Koin passes to a
                // factory.
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o2) {
                return create((Scope) o, (ParametersHolder) o2);
            }

            public final BottomMessageAction create(final Scope $this$factory,
                                                    final ParametersHolder parameters) {
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "<name for destructuring parameter 0>");

                @SuppressWarnings("unused")
                Activity activity = parameters.elementAt(0, Reflection.getOrCreateKotlinClass(Activity.class));

                return new BottomMessageAction();
            }
        }

        static final class PresenterFactory extends Lambda implements Function2 {

            static final PresenterFactory INSTANCE = new PresenterFactory();

            PresenterFactory() {

                super(2);
            }

            @Override
            public Object invoke(Object o, Object o2) {
                return create((Scope) o, (ParametersHolder) o2);
            }

            public final BottomMessagePresenter create(final Scope $this$factory,
                                                       final ParametersHolder params) {
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(params, "params");
                // Both services are resolved from the same scope that builds the presenter without
                // parameters; only the action request passes the presenter's parameters on.
                return new BottomMessagePresenterImpl(
                    $this$factory.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null),
                    (BottomMessageAction) $this$factory.get(
                        Reflection.getOrCreateKotlinClass(BottomMessageAction.class),
                        null,
                        new ParamsProvider(params)),
                    $this$factory.get(Reflection.getOrCreateKotlinClass(TranslationStringResolver.class), null, null)
                );
            }

            /**
             * Wraps the presenter's parameters as the no-argument provider that Koin's get
             * accepts, returning the same holder on each call.
             */
            static final class ParamsProvider extends Lambda implements Function0 {

                private final ParametersHolder params;

                ParamsProvider(ParametersHolder params) {
                    super(0);
                    this.params = params;
                }

                @Override
                public final ParametersHolder invoke() {

                    return this.params;
                }
            }
        }
    }
}
