/*
 * Opens every link in the app's own web view screen; canOpen accepts any non-null link, so
 * openLink never throws its not-available exception here.
 */
package app.browser;

import android.app.Activity;

import com.dramevik.dealstracker.webview.AppWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public class AppWebViewBrowser extends BrowserLauncher {

    private final Activity activity;

    public AppWebViewBrowser(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    @Override // app.browser.BrowserLauncher
    public boolean canOpen(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        return true;
    }

    @Override // app.browser.BrowserLauncher
    protected void launch(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        // The held Activity is the context for starting the web view screen.
        AppWebViewActivity.start(this.activity, link);
    }
}
