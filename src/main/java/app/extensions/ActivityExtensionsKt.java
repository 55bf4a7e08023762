/*
 * Sets the activity's result code and then finishes it, so whoever started the activity receives
 * that code once it closes.
 */
package app.extensions;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityExtensionsKt {
    public static final void finishWithResult(Activity $this$finishWithResult, int resultCode) {
        Intrinsics.checkNotNullParameter($this$finishWithResult, "<this>");
        $this$finishWithResult.setResult(resultCode);
        $this$finishWithResult.finish();
    }
}
