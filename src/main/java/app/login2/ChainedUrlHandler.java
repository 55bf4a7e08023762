/*
 * Handles a login URL by passing it to an ExternalUrlHandler and, only when that handler reports
 * it opened the URL, running an optional callback; the handler's result is returned unchanged.
 */
package app.login2;

import app.links.ExternalUrlHandler;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class ChainedUrlHandler implements LoginUrlHandler {

    private final Function0 onHandled;
    private final ExternalUrlHandler urlHandler;

    public ChainedUrlHandler(ExternalUrlHandler urlHandler, Function0 onHandled) {
        Intrinsics.checkNotNullParameter(urlHandler, "urlHandler");
        this.urlHandler = urlHandler;
        // onHandled may be null, in which case a successful open runs nothing extra.
        this.onHandled = onHandled;
    }

    @Override // app.login2.LoginUrlHandler
    public boolean handleUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        boolean handled = this.urlHandler.openUrl(url);
        if (handled) {
            Function0 action = this.onHandled;
            if (action != null) {
                action.invoke();
            }
        }
        return handled;
    }
}
