package app.modules;

import app.prefs.RemotePreferenceManager;
import cb.d_2;
import dz.ParametersHolder;
import gz.Scope;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;
import rw.Reflection;
import shipping.ShippingConfigSource;

final class ResponseProcessorFactory extends Lambda implements Function2 {
    public static final ResponseProcessorFactory INSTANCE = new ResponseProcessorFactory();

    ResponseProcessorFactory() {
        super(2);
    }

    /**
     * Builds a new ShippingConfigSource on each call from the scope's d_2 instance and
     * RemotePreferenceManager. Both must be resolvable, or construction fails.
     */
    public final ShippingConfigSource createResponseProcessor(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        d_2 gson = (d_2) $this$factory.b(Reflection.b(d_2.class), null, null);
        return new ShippingConfigSource(gson, (RemotePreferenceManager) $this$factory.b(Reflection.b(RemotePreferenceManager.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createResponseProcessor((Scope) o, (ParametersHolder) o1);
    }
}
