/*
 * Supplies the named values that user-agent templates can use: release, model and WebView version.
 * Each is a no-argument function evaluated only when called, not when the map is built.
 */
package app.webview;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.webkit.WebViewCompat;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public final Map getBuildInfo() {
        // A new map, and a new version provider bound to this context, is created on each call.
        return MapsKt.mapOf(
                TuplesKt.to(
                    "RELEASE",
                    ReleaseProvider.INSTANCE
                ),
                TuplesKt.to(
                    "MODEL",
                    ModelProvider.INSTANCE
                ),
                TuplesKt.to(
                    "CHROME_VERSION",
                    new ChromeVersionProvider()
                )
        );
    }

    // Version of the WebView package currently in use, or null if it cannot be determined.
    private final class ChromeVersionProvider extends Lambda implements Function0 {
        ChromeVersionProvider() {
            // The 0 passed to Lambda is the function's arity, matching Function0.
            super(0);
        }

        @Override
        public final String invoke() {
            PackageInfo webViewPackage;
            webViewPackage = WebViewCompat.getCurrentWebViewPackage(context);
            return webViewPackage != null ? webViewPackage.versionName : null;
        }
    }
}
