/*
 * Koin factory that builds a new VariablesProvider for each lookup, wrapping the Android Context
 * resolved from the same scope. UserAgentServiceFactory resolves this type, so each
 * RemoteHeadersProvider it builds gets its own VariablesProvider.
 */
package app.modules;

import android.content.Context;
import app.network.headers.VariablesProvider;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ContextFactory extends Lambda implements Function2 {
    public static final ContextFactory INSTANCE = new ContextFactory();

    ContextFactory() {
        super(2);
    }

    public final VariablesProvider createContext(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolves Context with no qualifier and no parameters. If the scope cannot supply a
        // Context, the lookup throws and no provider is built.
        return new VariablesProvider((Context) $this$factory.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        return createContext((Scope) o1, (ParametersHolder) o2);
    }
}
