package app.ui.tags2;

import android.content.ComponentCallbacks;

import app.clipboard.ClipboardHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import rw.x_2;

/**
 * Lazy factory for the fragment's ClipboardHelper. It resolves the helper through callbacks with
 * qualifier and parameters passed as given, and the fragment passes null for both.
 */
public final class ExportServiceProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final ez.a_2 qualifier;
    final Function0 parameters;

    public ExportServiceProvider(ComponentCallbacks componentCallbacks, ez.a_2 qualifier, Function0 parameters) {
        super(0);
        callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        return py.a_2.a(callbacks).b(
                x_2.b(ClipboardHelper.class),
                qualifier, parameters);
    }
}
