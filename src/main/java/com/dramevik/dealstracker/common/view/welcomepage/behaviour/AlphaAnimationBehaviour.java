/*
 * Fades a welcome-page view as the pager timeline plays. onCreate runs the empty
 * configureTranslations hook, and each playtime change sets the view's alpha from the playtime
 * measured relative to the view's own page.
 */
package com.dramevik.dealstracker.common.view.welcomepage.behaviour;

import androidx.annotation.Keep;

import com.redbooth.WelcomeCoordinatorLayout;
import com.redbooth.WelcomePageBehavior;

@Keep
public class AlphaAnimationBehaviour extends WelcomePageBehavior {

    public static final long DURATION = 10 * 1000;

    public static final int INIT_PLAY_TIME = 2;

    protected void configureTranslations() {
    }

    @Override
    protected void onCreate(WelcomeCoordinatorLayout timeline) {
        configureTranslations();
    }

    @Override
    protected void onPlaytimeChange(WelcomeCoordinatorLayout timeline, float playtime, float dt) {
        float benchTime = playtime;

        // index of the page this view is placed on
        float s = (int)((float)getPage().getX() / getPage().getMeasuredWidth());

        benchTime -= s;

        // Example: on page 1 (x equal to one page width), playtime 1.25 gives an offset of 0.25
        // and alpha 0.75; playtime 1.0 gives full opacity.
        getTargetView().setAlpha(1.0f - benchTime);
    }
}
