package app.modules;

import app.dateparse.DateTimeFormatProvider;
import dz.ParametersHolder;
import gz.Scope;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;

final class StoreFactory extends Lambda implements Function2 {
    public static final StoreFactory INSTANCE = new StoreFactory();

    StoreFactory() {
        super(2);
    }

    /**
     * Has no dependencies. SearchServiceFactory resolves this, so each EbayWebsiteDataParser gets
     * its own DateTimeFormatProvider.
     */
    public final DateTimeFormatProvider createStore(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        return new DateTimeFormatProvider();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createStore((Scope) o, (ParametersHolder) o1);
    }
}
