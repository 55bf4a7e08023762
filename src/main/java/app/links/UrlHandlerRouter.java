/*
 * Picks which UrlHandler callers use, based on a WebViewCondition. An enabled condition yields
 * ExternalUrlHandler and a disabled one yields InternalUrlHandler.
 */
package app.links;

public final class UrlHandlerRouter {

    private final app.webview.conditions.WebViewCondition externalWebViewCondition;
    private final app.links.ExternalUrlHandler externalUrlHandler;
    private final app.links.InternalUrlHandler internalUrlHandler;

    public UrlHandlerRouter(app.webview.conditions.WebViewCondition externalWebViewCondition, app.links.InternalUrlHandler internalUrlHandler, app.links.ExternalUrlHandler externalUrlHandler) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(externalWebViewCondition, "externalWebViewCondition");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(internalUrlHandler, "internalUrlHandler");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(externalUrlHandler, "externalUrlHandler");
        this.externalWebViewCondition = externalWebViewCondition;
        this.internalUrlHandler = internalUrlHandler;
        this.externalUrlHandler = externalUrlHandler;
    }

    public final app.links.UrlHandler resolveHandler() {
        // The condition is checked on every call rather than once, so a change to it affects the
        // very next resolveHandler call.
        return externalWebViewCondition.isEnabled() ? externalUrlHandler : internalUrlHandler;
    }
}
