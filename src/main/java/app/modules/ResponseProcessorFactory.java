package app.modules;

import app.prefs.RemotePreferenceManager;
import cb.d_2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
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
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        d_2 gson = (d_2) $this$factory.get(Reflection.getOrCreateKotlinClass(d_2.class), null, null);
        return new ShippingConfigSource(gson, (RemotePreferenceManager) $this$factory.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createResponseProcessor((Scope) o, (ParametersHolder) o1);
    }
}
