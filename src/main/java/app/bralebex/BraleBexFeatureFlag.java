/*
 * Decides whether the action for joining the beta channel is offered. It is offered only when a
 * remote config flag is on and the running build is not already a beta build. refresh and
 * setListener hand off to the ActionItem interface's default implementations.
 */
package app.bralebex;

import app.items.ActionItem;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import app.version.VersionInfoProvider;

import kotlin.jvm.internal.Intrinsics;

public final class BraleBexFeatureFlag implements ActionItem {
    private final RemotePreferenceManager remotePreferenceManager;
    private final VersionInfoProvider versionInfoProvider;

    public BraleBexFeatureFlag(RemotePreferenceManager remotePreferenceManager, VersionInfoProvider versionInfoProvider) {
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        Intrinsics.checkNotNullParameter(versionInfoProvider, "versionInfoProvider");
        this.remotePreferenceManager = remotePreferenceManager;
        this.versionInfoProvider = versionInfoProvider;
    }

    private final boolean isJoinBraleBexVisible() {
        return this.remotePreferenceManager.getBoolean(RemoteConfigKey.JOIN_BETA_CHANNEL_VISIBLE);
    }

    @Override
    public boolean isAvailable() {
        // Both conditions must hold. A beta build is never offered the action, even when the
        // remote flag is true.
        return isJoinBraleBexVisible() && !this.versionInfoProvider.isBetaVersion();
    }

    @Override
    public void refresh() {
        ActionItem.DefaultImpls.refresh(this);
    }

    @Override
    public void setListener(kotlin.jvm.functions.Function0 action) {
        ActionItem.DefaultImpls.setListener(this, action);
    }
}
