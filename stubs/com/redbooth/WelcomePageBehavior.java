package com.redbooth;

import android.view.View;

/**
 * Stand-in for com.redbooth:WelcomeCoordinator's WelcomePageBehavior (not on Maven Central): an
 * animation of one view of a page driven by the coordinator's scroll position. Only the members
 * the app's behaviours use; no page layout of the app declares a behaviour.
 */
public abstract class WelcomePageBehavior {

    protected WelcomeCoordinatorLayout coordinatorLayout;
    private View page;
    private View targetView;

    protected View getPage() {
        return page;
    }

    protected View getTargetView() {
        return targetView;
    }

    protected abstract void onCreate(WelcomeCoordinatorLayout coordinator);

    protected abstract void onPlaytimeChange(WelcomeCoordinatorLayout coordinator, float newPlaytime, float newScrollPosition);
}
