/*
 * Opens a URL in whichever installed app handles an ACTION_VIEW intent for it. It answers false
 * instead of throwing when no such app exists.
 */
package app.links;

import android.content.Context;
import android.net.Uri;

public final class ExternalUrlHandler implements app.links.UrlHandler {

    private final Context context;

    public ExternalUrlHandler(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Uri.parse does not validate the string, so a malformed URL is only rejected later, at
     * startActivity.
     */
    private final android.content.Intent createViewIntent(String url) {
        return new android.content.Intent("android.intent.action.VIEW", Uri.parse(url));
    }

    @Override
    public boolean openUrl(String url) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        android.content.Intent createViewIntent = createViewIntent(url);
        try {
            Context context2 = this.context;
            // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
            createViewIntent.addFlags(268435456);
            context2.startActivity(createViewIntent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            // Only a missing handler activity becomes false; any other exception from
            // startActivity reaches the caller.
            return false;
        }
    }
}
