package app.extensions;

import android.app.Activity;

import rw.Intrinsics;

public abstract class ActivityExtensionsKt {
    public static final void finishWithResult(Activity $this$finishWithResult, int resultCode) {
        Intrinsics.h($this$finishWithResult, "<this>");
        // The result code must be set before finish() so the caller receives it.
        $this$finishWithResult.setResult(resultCode);
        $this$finishWithResult.finish();
    }
}
