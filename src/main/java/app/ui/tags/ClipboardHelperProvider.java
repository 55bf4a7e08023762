/*
 * Lazily supplies a ClipboardHelper from the Koin scope of the given ComponentCallbacks, using the
 * stored qualifier and parameters. ExportFragment wraps it in a synchronized lazy, so the lookup
 * runs on first use.
 */
package app.ui.tags;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import app.clipboard.ClipboardHelper;

public final class ClipboardHelperProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public ClipboardHelperProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // Each call performs a fresh scope lookup. ExportFragment passes null for both qualifier
        // and parameters, so no qualifier or parameters reach the get call.
        return org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope(this.callbacks).get(Reflection.getOrCreateKotlinClass(ClipboardHelper.class), this.qualifier, this.parameters);
    }
}
