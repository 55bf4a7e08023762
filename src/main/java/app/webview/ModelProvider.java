/*
 * A shared no-argument function that returns the device model from Build each time it is invoked.
 */
package app.webview;

import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ModelProvider extends Lambda implements Function0 {
    public static final ModelProvider INSTANCE = new ModelProvider();

    ModelProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        return Build.MODEL;
    }
}
