package app.modules;

import app.prefs.RemotePreferenceManager;
import dz.ParametersHolder;
import ebay.categoryplugin.EbayCategoryActivityResolver;
import gz.Scope;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;
import rw.Reflection;

final class HistoryFactory extends Lambda implements Function2 {
    public static final HistoryFactory INSTANCE = new HistoryFactory();

    HistoryFactory() {
        super(2);
    }

    /**
     * The only dependency is RemotePreferenceManager, which must be resolvable. Each lookup builds
     * a new EbayCategoryActivityResolver, since it is registered as a factory.
     */
    public final EbayCategoryActivityResolver createHistory(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        RemotePreferenceManager preferences = (RemotePreferenceManager) $this$factory.b(Reflection.b(RemotePreferenceManager.class), null, null);
        return new EbayCategoryActivityResolver(preferences);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createHistory((Scope) o, (ParametersHolder) o1);
    }
}
