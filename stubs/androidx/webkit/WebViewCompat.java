// Stand-in for androidx.webkit.WebViewCompat (androidx.webkit:webkit, not served by Maven Central):
// only getCurrentWebViewPackage(Context), which app.webview.DeviceInfo calls.
package androidx.webkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

public final class WebViewCompat {

    private WebViewCompat() {
    }

    /**
     * The package of the WebView implementation the app uses, or null when it cannot be told
     * (before Android 8.0 or when no WebView is installed).
     */
    public static PackageInfo getCurrentWebViewPackage(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        return WebView.getCurrentWebViewPackage();
    }
}
