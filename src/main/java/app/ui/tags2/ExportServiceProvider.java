/*
 * Function0 passed to LazyKt.lazy that looks up the ClipboardHelper bound in the Koin scope of the
 * given ComponentCallbacks, using the stored qualifier and parameters. Each invoke does a fresh
 * lookup, so the caching comes from the Lazy that wraps it.
 */
package app.ui.tags2;

import android.content.ComponentCallbacks;

import app.clipboard.ClipboardHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

public final class ExportServiceProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 parameters;

    public ExportServiceProvider(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters) {
        super(0);
        callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        return org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope(callbacks).get(
                Reflection.getOrCreateKotlinClass(ClipboardHelper.class),
                qualifier, parameters);
    }
}
