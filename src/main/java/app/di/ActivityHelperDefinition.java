/*
 * Koin factory definition that supplies an AdLifecycleManager by wrapping the Activity from the
 * first injection parameter in a new PeriodicSyncWorker. The shared INSTANCE is the lambda Koin
 * calls; invoke only casts its two raw arguments and forwards them to create.
 */
package app.di;

import android.app.Activity;

import ads.AdLifecycleManager;
import app.sync.PeriodicSyncWorker;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ActivityHelperDefinition extends Lambda implements Function2 {
    public static final ActivityHelperDefinition INSTANCE = new ActivityHelperDefinition();

    ActivityHelperDefinition() {
        super(2);
    }

    public final AdLifecycleManager create(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "<name for destructuring parameter 0>");
        // Callers must pass an Activity as parameter 0 when requesting this type, and each request
        // builds a fresh worker.
        return new PeriodicSyncWorker((Activity) parametersHolder.elementAt(0, Reflection.getOrCreateKotlinClass(Activity.class)));
    }

    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope) scope, (ParametersHolder) parametersHolder);
    }
}
