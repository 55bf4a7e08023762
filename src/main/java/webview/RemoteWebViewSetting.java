/*
 * A web view condition whose enabled state is read directly from the remote config key
 * WV_FORCE_EXTERNAL on each call.
 */
package webview;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import app.webview.conditions.WebViewCondition;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteWebViewSetting implements WebViewCondition {

    private final RemotePreferenceManager remotePreferenceManager;

    public RemoteWebViewSetting(RemotePreferenceManager remotePreferenceManager) {
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        this.remotePreferenceManager = remotePreferenceManager;
    }

    @Override
    public boolean isEnabled() {
        // Not cached, so a changed remote value shows up on the next call.
        return remotePreferenceManager.getBoolean(RemoteConfigKey.WV_FORCE_EXTERNAL);
    }
}
