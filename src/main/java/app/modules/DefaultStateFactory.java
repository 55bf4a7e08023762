package app.modules;

import app.shipping.text.ShippingTextResolver;
import dz.ParametersHolder;
import gz.Scope;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;

final class DefaultStateFactory extends Lambda implements Function2 {
    public static final DefaultStateFactory INSTANCE = new DefaultStateFactory();

    DefaultStateFactory() {
        super(2);
    }

    /**
     * Has no dependencies. It is registered as a factory, so each EbayWebsiteDataParser built by
     * SearchServiceFactory receives its own ShippingTextResolver.
     */
    public final ShippingTextResolver createDefaultState(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        return new ShippingTextResolver();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createDefaultState((Scope) o, (ParametersHolder) o1);
    }
}
