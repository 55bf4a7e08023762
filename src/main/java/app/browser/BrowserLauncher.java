/*
 * Base for link launchers: openLink calls the subclass's canOpen and runs its protected launch
 * only when that returns true, otherwise throws IllegalStateException.
 */
package app.browser;

import kotlin.jvm.internal.Intrinsics;

public abstract class BrowserLauncher {

    protected abstract void launch(String str);

    public abstract boolean canOpen(String str);

    public final void openLink(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        if (canOpen(link)) {
            launch(link);
            return;
        }
        throw new IllegalStateException("You cannot start a browser if it's no available");
    }
}
