/*
 * Koin factory for ShippingConfigSource, which combines a Gson instance and the
 * RemotePreferenceManager from the resolving scope. It is registered under its concrete type with
 * no qualifier, so one unnamed lookup of ShippingConfigSource reaches it.
 */
package app.modules;

import app.prefs.RemotePreferenceManager;
import com.google.gson.Gson;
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
     * Builds a new ShippingConfigSource on each call from the scope's Gson instance and
     * RemotePreferenceManager. Both must be resolvable, or construction fails.
     */
    public final ShippingConfigSource createResponseProcessor(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Gson is looked up first. If that lookup throws, RemotePreferenceManager is never
        // resolved.
        Gson gson = (Gson) $this$factory.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null);
        return new ShippingConfigSource(gson, (RemotePreferenceManager) $this$factory.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Casts the arguments Koin supplies; an argument of the wrong type would fail here with a
        // ClassCastException.
        return createResponseProcessor((Scope) o, (ParametersHolder) o1);
    }
}
