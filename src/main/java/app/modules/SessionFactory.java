package app.modules;

import dz.ParametersHolder;
import gz.Scope;
import purchase.option.PurchaseOptionMapper;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;

final class SessionFactory extends Lambda implements Function2 {
    public static final SessionFactory INSTANCE = new SessionFactory();

    SessionFactory() {
        super(2);
    }

    /**
     * Has no dependencies. A fresh PurchaseOptionMapper is built per lookup, one for each parser
     * SearchServiceFactory builds.
     */
    public final PurchaseOptionMapper createSession(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        return new PurchaseOptionMapper();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createSession((Scope) o, (ParametersHolder) o1);
    }
}
