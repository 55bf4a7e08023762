/*
 * Koin factory callback that supplies FirebaseCrashlytics by returning the SDK's default instance.
 * ModuleDefinition registers this object as the factory for the FirebaseCrashlytics type, and
 * invoke adapts Koin's untyped two-argument call to the typed method.
 */
package app.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class CrashlyticsFactory extends Lambda implements Function2 {

    public static final CrashlyticsFactory instance = new CrashlyticsFactory();

    CrashlyticsFactory() {
        // Arity 2 matches the (Scope, ParametersHolder) pair that invoke receives.
        super(2);
    }

    /**
     * The scope and parameters are only null-checked; the result comes entirely from the SDK's
     * getInstance.
     */
    public final FirebaseCrashlytics createCrashlytics(Scope factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // A null from getInstance fails here with an exception, so callers never receive null.
        Intrinsics.checkNotNullExpressionValue(crashlytics, "getInstance(...)");

        return crashlytics;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return createCrashlytics((Scope) p1, (ParametersHolder) p2);
    }
}
