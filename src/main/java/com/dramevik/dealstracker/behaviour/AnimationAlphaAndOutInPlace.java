/*
 * Variant of the slide-and-fade welcome behaviour that also shrinks the target view: onCreate
 * prepares three linear 10-second animators, scale X and scale Y from 1 to 0 and translation from
 * minus to plus the layout width, and onPlaytimeChange scrubs them by play time rather than
 * running them.
 */
package com.dramevik.dealstracker.behaviour;

import android.animation.ObjectAnimator;
import androidx.annotation.Keep;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.redbooth.WelcomeCoordinatorLayout;
import com.redbooth.WelcomePageBehavior;

@Keep
public class AnimationAlphaAndOutInPlace extends WelcomePageBehavior {
    public static final long DURATION = 10000L;

    private ObjectAnimator objectAnimatorScaleX;
    private ObjectAnimator objectAnimatorScaleY;
    private ObjectAnimator objectAnimatorX;

    @Override
    protected void onCreate(WelcomeCoordinatorLayout layout) {
        objectAnimatorScaleX = ObjectAnimator.ofFloat(getTargetView(), View.SCALE_X, 1f, 0f);
        objectAnimatorScaleX.setDuration(DURATION);
        objectAnimatorScaleX.setInterpolator(new LinearInterpolator());

        objectAnimatorScaleY = ObjectAnimator.ofFloat(getTargetView(), View.SCALE_Y, 1f, 0f);
        objectAnimatorScaleY.setDuration(DURATION);
        objectAnimatorScaleY.setInterpolator(new LinearInterpolator());

        objectAnimatorX = ObjectAnimator.ofFloat(getTargetView(), View.TRANSLATION_X, -coordinatorLayout.getWidth(), coordinatorLayout.getWidth());
        objectAnimatorX.setDuration(DURATION);
        objectAnimatorX.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onPlaytimeChange(WelcomeCoordinatorLayout layout, float playtime, float playtimeOffset) {
        // Offset of the playtime relative to this behaviour's page index
        float itemCount = playtime - (int) (getPage().getX() / getPage().getMeasuredWidth());

        // Translation is scrubbed on both sides of the page: itemCount -1, 0 and 1 give 0, 5000
        // and 10000 ms, that is translationX -width, 0 and +width.
        objectAnimatorX.setCurrentPlayTime((long) (((itemCount + 1f) / 2f) * DURATION));

        // Scaling happens only after the page: itemCount 0.25 gives 2500 ms and scale 0.75; before
        // the page the scale animators are not touched and keep their last play time.
        if(itemCount > 0f) {
            objectAnimatorScaleX.setCurrentPlayTime((long) (itemCount * DURATION));
            objectAnimatorScaleY.setCurrentPlayTime((long) (itemCount * DURATION));
        }

        if(itemCount > 0f) {
            // Fades out six times per page, so alpha hits 0 at itemCount of about 0.17 after the
            // page, while fading in takes the half page before it.
            getTargetView().setAlpha(1f - itemCount * 6f);
        } else if(itemCount > -.5) {
            getTargetView().setAlpha(1f + itemCount * 2f);
        } else {
            getTargetView().setAlpha(0f);
        }
    }
}
