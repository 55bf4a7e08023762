/*
 * Koin factory definition that supplies SearchFilterState as a SearchFilterStateImpl. It pulls a
 * RemotePreferenceManager, a TimeSource and a Logger from the same scope and ignores the injection
 * parameters. invoke casts its raw arguments and forwards them to create.
 */
package app.di;

import app.config.SearchFilterStateImpl;
import app.filter5.SearchFilterState;
import app.locator.TimeSource;
import app.log.Logger;
import app.prefs.RemotePreferenceManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class OfferFactoryDefinition extends Lambda implements Function2 {
    public static final OfferFactoryDefinition INSTANCE = new OfferFactoryDefinition();

    OfferFactoryDefinition() {
        super(2);
    }

    public final SearchFilterState create(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Each lookup is by type only, with no qualifier and no parameters. A default binding for
        // each of the three types must therefore be registered in a loaded module, or resolution
        // fails when this factory runs.
        return new SearchFilterStateImpl((RemotePreferenceManager) scope.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null), (TimeSource) scope.get(Reflection.getOrCreateKotlinClass(TimeSource.class), null, null), (Logger) scope.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope) scope, (ParametersHolder) parametersHolder);
    }
}
