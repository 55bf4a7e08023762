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

    /**
     * Builds a RemoteLoggingChecker from the two dependencies resolved through scope. The second
     * argument is never used.
     */
    public final FeatureFlags create(gz.a_2 scope, dz.a_2 it) {
        return new RemoteLoggingChecker((RemotePreferenceManager) scope.b(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null), (EnabledInstanceIdVerifier) scope.b(Reflection.getOrCreateKotlinClass(EnabledInstanceIdVerifier.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((gz.a_2) o, (dz.a_2) o1);
    }
}
