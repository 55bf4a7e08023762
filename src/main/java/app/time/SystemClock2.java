/*
 * Supplies wall-clock time to TimeSource consumers as milliseconds since the Unix epoch, read from
 * System.currentTimeMillis.
 */
package app.time;

import android.content.Context;

public final class SystemClock2 extends app.locator.TimeSource {

    private final Context context;

    public SystemClock2(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
