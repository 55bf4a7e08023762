/*
 * Koin factory that returns a new DateTimeFormatProvider for each lookup, needing nothing from the
 * scope or the parameters. Each EbayWebsiteDataParser built by SearchServiceFactory gets its own.
 */
package app.modules;

import app.dateparse.DateTimeFormatProvider;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StoreFactory extends Lambda implements Function2 {
    public static final StoreFactory INSTANCE = new StoreFactory();

    StoreFactory() {
        super(2);
    }

    public final DateTimeFormatProvider createStore(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // A new object on every call; nothing is kept between lookups.
        return new DateTimeFormatProvider();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createStore((Scope) o, (ParametersHolder) o1);
    }
}
