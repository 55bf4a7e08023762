/*
 * Koin factory function that returns a new CategoryParamBuilder on every lookup, reading nothing
 * from the scope or the parameters.
 */
package app.modules;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import search.CategoryParamBuilder;

final class CacheFactory extends Lambda implements Function2 {
    public static final CacheFactory INSTANCE = new CacheFactory();

    CacheFactory() {
        super(2);
    }

    public final CategoryParamBuilder createCache(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CategoryParamBuilder();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Koin calls invoke with the resolving scope and the lookup parameters, and the casts pass
        // them to createCache.
        return createCache((Scope) o, (ParametersHolder) o1);
    }
}
