package app.modules;

import android.content.Context;
import app.network.headers.VariablesProvider;
import dz.ParametersHolder;
import gz.Scope;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;
import rw.Reflection;

final class ContextFactory extends Lambda implements Function2 {
    public static final ContextFactory INSTANCE = new ContextFactory();

    ContextFactory() {
        super(2);
    }

    /**
     * Wraps the scope's Android Context. Without a Context definition, both this and
     * RemoteHeadersProvider, which depends on it, fail to build.
     */
    public final VariablesProvider createContext(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        return new VariablesProvider((Context) $this$factory.b(Reflection.b(Context.class), null, null));
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        return createContext((Scope) o1, (ParametersHolder) o2);
    }
}
