/*
 * Decides whether the new-version action item is shown by comparing the latest version number from
 * remote config with a fixed threshold. Refresh and listener handling use the interface's default
 * implementations.
 */
package appupdate;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import app.items.ActionItem;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class NewAppVersionCheck implements ActionItem {

    private final RemotePreferenceManager remotePreferenceManager;

    public NewAppVersionCheck(RemotePreferenceManager remotePreferenceManager) {
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        this.remotePreferenceManager = remotePreferenceManager;
    }


    private final int getVersionThreshold() {
        return 261;
    }

    private final long getLatestAppVersion() {
        return remotePreferenceManager.getLong(RemoteConfigKey.LATEST_APP_VERSION);
    }

    /**
     * The comparison is strict: a remote value of 262 makes the item available, while 261 or lower
     * hides it.
     */
    @Override
    public boolean isAvailable() {
        return getLatestAppVersion() > getVersionThreshold();
    }

    @Override
    public void refresh() {
        ActionItem.DefaultImpls.refresh(this);
    }

    @Override
    public void setListener(Function0 action) {
        ActionItem.DefaultImpls.setListener(this, action);
    }

}
