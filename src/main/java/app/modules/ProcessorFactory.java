package app.modules;

import dz.ParametersHolder;
import encoding.UrlEncoder;
import gz.Scope;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;
import rw.Reflection;
import shipping.TrackingUrlCleaner;

final class ProcessorFactory extends Lambda implements Function2 {
    public static final ProcessorFactory INSTANCE = new ProcessorFactory();

    ProcessorFactory() {
        super(2);
    }

    /**
     * Builds a new TrackingUrlCleaner on each call, and ResultsFactory pulls one through here.
     * UrlEncoder must be resolvable in the scope.
     */
    public final TrackingUrlCleaner createProcessor(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        UrlEncoder urlEncoder = (UrlEncoder) $this$factory.b(Reflection.b(UrlEncoder.class), null, null);
        return new TrackingUrlCleaner(urlEncoder);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createProcessor((Scope) o, (ParametersHolder) o1);
    }
}
