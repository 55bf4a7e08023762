/*
 * Koin factory that builds a new EbayCategoryActivityResolver on each lookup and gives it the
 * RemotePreferenceManager resolved from the scope.
 */
package app.modules;

import app.prefs.RemotePreferenceManager;
import org.koin.core.parameter.ParametersHolder;
import ebay.categoryplugin.EbayCategoryActivityResolver;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class HistoryFactory extends Lambda implements Function2 {
    public static final HistoryFactory INSTANCE = new HistoryFactory();

    HistoryFactory() {
        super(2);
    }

    public final EbayCategoryActivityResolver createHistory(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolved with no qualifier; if the scope cannot supply it, the lookup throws and no
        // resolver is built. DecodedResponseFactory, ResultsFactory, ResponseProcessorFactory and
        // UserAgentServiceFactory read the same preferences type.
        RemotePreferenceManager preferences = (RemotePreferenceManager) $this$factory.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null);
        return new EbayCategoryActivityResolver(preferences);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createHistory((Scope) o, (ParametersHolder) o1);
    }
}
