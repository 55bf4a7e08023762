package com.dramevik.dealstracker.common.view.welcomepage.behaviour;

import androidx.annotation.Keep;

import com.mivarix.a_2;
import com.mivarix.d_2;

@Keep
public class AlphaAnimationBehaviour extends d_2 {

    public static final long DURATION = 10 * 1000;

    public static final int INIT_PLAY_TIME = 2;

    protected void configureTranslations() {
    }

    @Override
    protected void onCreate(a_2 timeline) {
        configureTranslations();
    }

    @Override
    protected void onPlaytimeChange(a_2 timeline, float playtime, float dt) {
        float benchTime = playtime;

        // index of the page this view is placed on
        float s = (int)((float)getPage().getX() / getPage().getMeasuredWidth());

        // Makes playtime relative to this page, e.g. playtime 2.5 on page 2 gives 0.5, so alpha is
        // 0.5. At the page's own playtime the view is fully opaque.
        benchTime -= s;

        getTargetView().setAlpha(1.0f - benchTime);
    }
}
