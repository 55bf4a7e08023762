/*
 * Koin factory that builds a new OfferMapper for each lookup from a TimeSource and a UrlNormalizer
 * resolved from the scope. It is registered under OfferMapper with no qualifier.
 */
package app.modules;

import app.locator.TimeSource;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import normalization.UrlNormalizer;
import offer.OfferMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ServiceBundleFactory extends Lambda implements Function2 {
    public static final ServiceBundleFactory INSTANCE = new ServiceBundleFactory();

    ServiceBundleFactory() {
        super(2);
    }

    public final OfferMapper createServiceBundle(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // TimeSource is resolved before UrlNormalizer, and if it throws, the second lookup is not
        // made. Both lookups pass no qualifier and no parameters, so each gets the scope's unnamed
        // definition for its type.
        TimeSource timeSource = (TimeSource) $this$factory.get(Reflection.getOrCreateKotlinClass(TimeSource.class), null, null);
        UrlNormalizer urlNormalizer = (UrlNormalizer) $this$factory.get(Reflection.getOrCreateKotlinClass(UrlNormalizer.class), null, null);
        return new OfferMapper(timeSource, urlNormalizer);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createServiceBundle((Scope) o, (ParametersHolder) o1);
    }
}
