/*
 * Applies the same playtime-driven fade as the plain alpha behaviour, but the alpha set on the
 * view is capped at 0.7.
 */
package com.dramevik.dealstracker.common.view.welcomepage.behaviour;

import androidx.annotation.Keep;

import com.redbooth.WelcomeCoordinatorLayout;
import com.redbooth.WelcomePageBehavior;

@Keep
public class AlphaOpaqueAnimationBehaviour extends WelcomePageBehavior {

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

        float alpha = 1.0f - benchTime;
        // Example: on page 2 at playtime 2.1 the raw alpha is 0.9 and is cut to 0.7; at playtime
        // 2.5 it stays at 0.5.
        if(alpha > 0.7){
            alpha = 0.7f;
        }

        getTargetView().setAlpha(alpha);
    }
}
