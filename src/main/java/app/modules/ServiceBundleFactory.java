package app.modules;

import app.locator.TimeSource;
import dz.ParametersHolder;
import gz.Scope;
import normalization.UrlNormalizer;
import offer.OfferMapper;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;
import rw.Reflection;

final class ServiceBundleFactory extends Lambda implements Function2 {
    public static final ServiceBundleFactory INSTANCE = new ServiceBundleFactory();

    ServiceBundleFactory() {
        super(2);
    }

    /**
     * Builds a new OfferMapper on each call. TimeSource and UrlNormalizer must both be resolvable
     * in the scope, or resolution fails before the mapper exists.
     */
    public final OfferMapper createServiceBundle(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        TimeSource timeSource = (TimeSource) $this$factory.b(Reflection.b(TimeSource.class), null, null);
        UrlNormalizer urlNormalizer = (UrlNormalizer) $this$factory.b(Reflection.b(UrlNormalizer.class), null, null);
        return new OfferMapper(timeSource, urlNormalizer);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createServiceBundle((Scope) o, (ParametersHolder) o1);
    }
}
