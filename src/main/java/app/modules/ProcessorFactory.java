/*
 * Koin factory that builds a new TrackingUrlCleaner for each lookup, around the UrlEncoder
 * resolved from the scope.
 */
package app.modules;

import org.koin.core.parameter.ParametersHolder;
import encoding.UrlEncoder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import shipping.TrackingUrlCleaner;

final class ProcessorFactory extends Lambda implements Function2 {
    public static final ProcessorFactory INSTANCE = new ProcessorFactory();

    ProcessorFactory() {
        super(2);
    }

    public final TrackingUrlCleaner createProcessor(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolved with no qualifier or parameters. A failed lookup aborts this build, and with it
        // any AlneRenUrlBuilder that ResultsFactory is building.
        UrlEncoder urlEncoder = (UrlEncoder) $this$factory.get(Reflection.getOrCreateKotlinClass(UrlEncoder.class), null, null);
        return new TrackingUrlCleaner(urlEncoder);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createProcessor((Scope) o, (ParametersHolder) o1);
    }
}
