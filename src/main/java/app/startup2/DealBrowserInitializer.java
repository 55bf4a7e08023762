/*
 * Startup task that gives the deal browser type a default and watches remote preferences for
 * changes to the pro tracker selection. The constructor snapshots the checker's selection into
 * previousProTrackerMode. Each remote-preference callback compares the current selection against
 * that snapshot, writes PRO_TRACKER_MODE_ON only when the selection has flipped, and then updates
 * the snapshot.
 */
package app.startup2;

import app.deals2.DealBrowserType;

import app.filter5.SearchFilterState;

import app.prefs.RemotePreferenceManager;

import preferences.PreferenceManager;

import preferences.PreferenceKey;

import tasks.StartupTask;

import kotlin.jvm.internal.Intrinsics;

public final class DealBrowserInitializer implements StartupTask {

    private final RemotePreferenceManager remotePreferenceManager;
    private final PreferenceManager preferenceManager;
    private final SearchFilterState checker;
    /**
     * Last seen selection, updated from the listener; it is the only state carried between
     * callbacks.
     */
    private boolean previousProTrackerMode;

    public DealBrowserInitializer(RemotePreferenceManager remotePreferenceManager, PreferenceManager preferenceManager, SearchFilterState checker) {
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(checker, "checker");
        this.remotePreferenceManager = remotePreferenceManager;
        this.preferenceManager = preferenceManager;
        this.checker = checker;
        this.previousProTrackerMode = checker.isSelected();
    }

    private final void setDefaultBrowserType() {
        // Only an unset key gets INTERNAL_WEB_BROWSER, so a stored choice is left alone.
        if (!this.preferenceManager.hasSetting(PreferenceKey.DEAL_BROWSER_TYPE)) {
            this.preferenceManager.putEnum(PreferenceKey.DEAL_BROWSER_TYPE, DealBrowserType.INTERNAL_WEB_BROWSER);
        }
    }

    private final void observeProTrackerMode() {
        this.remotePreferenceManager.addListener(() -> onProTrackerModeChanged(this));
    }

    private static final void onProTrackerModeChanged(DealBrowserInitializer initializer) {
        Intrinsics.checkNotNullParameter(initializer, "this$0");
        boolean isSelected = initializer.checker.isSelected();
        // For example, with a snapshot of false and the checker now true, the flag is written and
        // the snapshot becomes true, so a repeat callback with true writes nothing.
        if (initializer.previousProTrackerMode != isSelected) {
            initializer.preferenceManager.putBoolean(PreferenceKey.PRO_TRACKER_MODE_ON, true);
            initializer.previousProTrackerMode = isSelected;
        }
    }

    @Override
    public void initialize() {
        setDefaultBrowserType();
        observeProTrackerMode();
    }
}
