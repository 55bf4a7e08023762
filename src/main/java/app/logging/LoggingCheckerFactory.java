/*
 * Koin definition function that builds the FeatureFlags singleton. It resolves a
 * RemotePreferenceManager and an EnabledInstanceIdVerifier from the given scope, with no qualifier
 * or parameters, and wraps them in a RemoteLoggingChecker.
 */
package app.logging;

import app.prefs.RemotePreferenceManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class LoggingCheckerFactory extends Lambda implements Function2 {

    public static final LoggingCheckerFactory INSTANCE = new LoggingCheckerFactory();

    LoggingCheckerFactory() {
        super(2);
    }

    public final FeatureFlags create(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder it) {
        return new RemoteLoggingChecker((RemotePreferenceManager) scope.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null), (EnabledInstanceIdVerifier) scope.get(Reflection.getOrCreateKotlinClass(EnabledInstanceIdVerifier.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Koin calls this untyped entry point with the scope first and the parameters second.
        return create((org.koin.core.scope.Scope) o, (org.koin.core.parameter.ParametersHolder) o1);
    }
}
