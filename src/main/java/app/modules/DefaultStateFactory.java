/*
 * Koin factory that returns a new ShippingTextResolver on each lookup without reading the scope or
 * the parameters. SearchServiceFactory resolves it once for each EbayWebsiteDataParser.
 */
package app.modules;

import app.shipping.text.ShippingTextResolver;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DefaultStateFactory extends Lambda implements Function2 {
    public static final DefaultStateFactory INSTANCE = new DefaultStateFactory();

    DefaultStateFactory() {
        super(2);
    }

    public final ShippingTextResolver createDefaultState(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Nothing is cached, so two resolutions never share a resolver.
        return new ShippingTextResolver();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createDefaultState((Scope) o, (ParametersHolder) o1);
    }
}
