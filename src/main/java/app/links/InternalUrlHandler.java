/*
 * Opens a URL inside the app by starting BaseWebViewActivity with an intent from its companion
 * factory. It adds FLAG_ACTIVITY_NEW_TASK so the stored context can start the activity even if it
 * is not an activity.
 */
package app.links;

import android.content.Context;
import android.content.Intent;

import com.dramevik.dealstracker.common.activity.BaseWebViewActivity;

public final class InternalUrlHandler implements app.links.UrlHandler {

    private final Context context;

    public InternalUrlHandler(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public boolean openUrl(String url) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        Context context2 = this.context;
        Intent createExternalIntent$default = BaseWebViewActivity.Companion.createIntent$default(BaseWebViewActivity.companion, context2, url, false, 4, null);
        // Adds FLAG_ACTIVITY_NEW_TASK to the existing flags
        createExternalIntent$default.setFlags(createExternalIntent$default.getFlags() + 268435456);
        context2.startActivity(createExternalIntent$default);
        // Always reports true; unlike ExternalUrlHandler nothing is caught, so a failed start
        // throws to the caller.
        return true;
    }
}
