/*
 * Koin definition, with a receiver named "$this$single", that supplies LaunchIntentFactory as a
 * DefaultLaunchIntentFactory.
 */
package app.di;

import app.launch.LaunchIntentFactory;
import app.launcher.DefaultLaunchIntentFactory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class SessionDefinition extends Lambda implements Function2 {
    public static final SessionDefinition INSTANCE = new SessionDefinition();

    SessionDefinition() {
        super(2);
    }

    public final LaunchIntentFactory create(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Nothing is read from the scope and the parameters are ignored, so this binding depends
        // on no other registered type.
        return new DefaultLaunchIntentFactory();
    }

    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope) scope, (ParametersHolder) parametersHolder);
    }
}
