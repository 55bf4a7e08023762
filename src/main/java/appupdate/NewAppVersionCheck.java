package appupdate;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import info.ActionItem;

import qw.a_2;

import rw.m_2;

/**
 * Info action that reports an update whenever the remote latest version exceeds a fixed threshold.
 */
public final class NewAppVersionCheck implements ActionItem {

    private final RemotePreferenceManager remotePreferenceManager;

    public NewAppVersionCheck(RemotePreferenceManager remotePreferenceManager) {
        m_2.h(remotePreferenceManager, "remotePreferenceManager");
        this.remotePreferenceManager = remotePreferenceManager;
    }


    /**
     * Strict comparison: a remote value equal to this threshold counts as no update.
     */
    private final int getVersionThreshold() {
        return 261;
    }

    private final long getLatestAppVersion() {
        return remotePreferenceManager.getLong(RemoteConfigKey.LATEST_APP_VERSION);
    }

    @Override
    public boolean isUpdateAvailable() {
        // Reads the remote value on every call, so a config refresh changes the result without
        // rebuilding this object.
        return getLatestAppVersion() > getVersionThreshold();
    }

    @Override
    public void dismiss() {
        ActionItem.DefaultImpls.dismiss(this);
    }

    @Override
    public void setOnClickAction(a_2 action) {
        ActionItem.DefaultImpls.setOnClickAction(this, action);
    }

}
