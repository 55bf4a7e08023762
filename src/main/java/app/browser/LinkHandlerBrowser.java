/*
 * Adapts a LinkHandler to the launcher interface: canOpen asks the handler's canHandle and launch
 * passes the link to its handle method, so openLink hands over only links the handler accepts.
 */
package app.browser;

import kotlin.jvm.internal.Intrinsics;

import links.LinkHandler;

public final class LinkHandlerBrowser extends BrowserLauncher {

    private final LinkHandler linkHandler;

    public LinkHandlerBrowser(LinkHandler linkHandler) {
        Intrinsics.checkNotNullParameter(linkHandler, "linkHandler");
        this.linkHandler = linkHandler;
    }

    @Override // app.browser.BrowserLauncher
    protected void launch(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        // Reached only through openLink after canHandle returned true for this link.
        this.linkHandler.handle(link);
    }

    @Override // app.browser.BrowserLauncher
    public boolean canOpen(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        return canHandleLink(link);
    }

    protected final boolean canHandleLink(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        return this.linkHandler.canHandle(link);
    }
}
