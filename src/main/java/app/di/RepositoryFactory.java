/*
 * Koin factory callback that builds a new PushActionHandler on each resolution. It pulls
 * Analytics, PreferenceManager, Logger, Context and WakeListener from the calling scope.
 * ModuleDefinition registers it under the PushActionHandler type, and invoke casts Koin's untyped
 * arguments before delegating to the typed method.
 */
package app.di;

import android.content.Context;
import analytics.Analytics;
import app.firebase.WakeListener;
import app.log.Logger;
import app.push.PushActionHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import preferences.PreferenceManager;

final class RepositoryFactory extends Lambda implements Function2 {

    public static final RepositoryFactory instance = new RepositoryFactory();

    RepositoryFactory() {
        super(2);
    }

    public final PushActionHandler createRepository(Scope factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        // The ParametersHolder is only null-checked, so no call-site parameters reach the handler.
        Intrinsics.checkNotNullParameter(it, "it");

        // Each get passes no qualifier and no parameters, so it resolves the unnamed definition of
        // that class. If any of them is missing, Koin throws and no handler is created. The
        // arguments follow the constructor's positional order.
        return new PushActionHandler(
                (Analytics) factory.get(Reflection.getOrCreateKotlinClass(Analytics.class), null, null),
                (PreferenceManager) factory.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null),
                (Logger) factory.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null),
                (Context) factory.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                (WakeListener) factory.get(Reflection.getOrCreateKotlinClass(WakeListener.class), null, null));
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return createRepository((Scope) p1, (ParametersHolder) p2);
    }
}
