/*
 * Supplies a new BatteryOptimizationIntentFactory built around the Context resolved from the
 * calling Koin scope. Koin invokes the shared INSTANCE with a scope and a parameters holder;
 * invoke casts both and delegates to create, which ignores the parameters after the null check.
 */
package app.di;

import android.content.Context;

import battery.BatteryOptimizationIntentFactory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ContextFactory extends Lambda implements Function2 {
    public static final ContextFactory INSTANCE = new ContextFactory();

    ContextFactory() {
        // Arity 2 matches the scope and parameters pair that Koin passes.
        super(2);
    }

    public final BatteryOptimizationIntentFactory create(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new BatteryOptimizationIntentFactory((Context) $this$factory.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
