/*
 * A shared no-argument function that returns the Android release version string from Build on
 * every invocation.
 */
package app.webview;

import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReleaseProvider extends Lambda implements Function0 {
    public static final ReleaseProvider INSTANCE = new ReleaseProvider();

    ReleaseProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        return Build.VERSION.RELEASE;
    }
}
