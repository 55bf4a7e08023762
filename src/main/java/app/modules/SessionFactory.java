/*
 * Koin factory that returns a new PurchaseOptionMapper for each lookup without touching the scope.
 * SearchServiceFactory resolves it once per EbayWebsiteDataParser.
 */
package app.modules;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import purchase.option.PurchaseOptionMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SessionFactory extends Lambda implements Function2 {
    public static final SessionFactory INSTANCE = new SessionFactory();

    SessionFactory() {
        super(2);
    }

    public final PurchaseOptionMapper createSession(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each call returns a distinct instance, because the definition is a factory and not a
        // single.
        return new PurchaseOptionMapper();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createSession((Scope) o, (ParametersHolder) o1);
    }
}
