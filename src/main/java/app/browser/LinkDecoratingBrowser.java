/*
 * Wraps another launcher and, while decoration is on, passes each link through a transform
 * function before both checking and opening it, so the wrapped launcher sees the same string in
 * canOpen and in openLink. Decoration starts on and is switched with setDecorationEnabled.
 */
package app.browser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LinkDecoratingBrowser extends BrowserLauncher {

    private final BrowserLauncher browser;

    private final Function1 linkDecorator;

    private boolean decorationEnabled;

    public LinkDecoratingBrowser(BrowserLauncher browserLauncher, Function1 linkDecorator) {
        Intrinsics.checkNotNullParameter(browserLauncher, "dealBrowser");
        Intrinsics.checkNotNullParameter(linkDecorator, "linkDecorator");
        this.browser = browserLauncher;
        this.linkDecorator = linkDecorator;
        this.decorationEnabled = true;
    }

    @Override // app.browser.BrowserLauncher
    public boolean canOpen(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        // The decorator runs here and again in launch, so it must give the same string for the
        // same link or the checked and opened links differ.
        return this.decorationEnabled ? this.browser.canOpen((String) this.linkDecorator.invoke(link)) : this.browser.canOpen(link);
    }

    @Override // app.browser.BrowserLauncher
    protected void launch(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        if (this.decorationEnabled) {
            // The wrapped launcher's openLink repeats its own canOpen check and throws if that now
            // fails.
            this.browser.openLink((String) this.linkDecorator.invoke(link));
        } else {
            this.browser.openLink(link);
        }
    }

    public final void setDecorationEnabled(boolean enabled) {
        this.decorationEnabled = enabled;
    }
}
