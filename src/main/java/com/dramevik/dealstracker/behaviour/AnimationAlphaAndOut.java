/*
 * Welcome-page behaviour that slides the target view across the layout and fades it as the pager
 * playtime passes this page; onCreate builds a linear 10-second translation animator from minus to
 * plus the layout width, and onPlaytimeChange scrubs it by play time instead of running it.
 */
package com.dramevik.dealstracker.behaviour;

import android.animation.ObjectAnimator;
import androidx.annotation.Keep;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.redbooth.WelcomeCoordinatorLayout;
import com.redbooth.WelcomePageBehavior;

@Keep
public class AnimationAlphaAndOut extends WelcomePageBehavior {
    public static final long DURATION = 10000L;

    private ObjectAnimator objectAnimatorX;

    @Override
    protected void onCreate(WelcomeCoordinatorLayout layout) {
        objectAnimatorX = ObjectAnimator.ofFloat(getTargetView(), View.TRANSLATION_X, -coordinatorLayout.getWidth(), coordinatorLayout.getWidth());
        objectAnimatorX.setDuration(DURATION);
        objectAnimatorX.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onPlaytimeChange(WelcomeCoordinatorLayout layout, float playtime, float playtimeOffset) {
        // Offset of the playtime relative to this behaviour's page index
        float itemCount = playtime - (int) (getPage().getX() / getPage().getMeasuredWidth());

        // Maps itemCount from -1..1 onto 0..DURATION; e.g. itemCount -0.5 gives 0.25 * 10000 =
        // 2500 ms, a quarter of the way from -width to +width, so translationX is -width/2.
        long durationPercent = (long) (((itemCount + 1f) / 2f) * DURATION);

        // Only before the page is the slide scrubbed; at or past it play time is pinned at 5000
        // ms, the midpoint, where translationX is 0.
        if(itemCount < 0f) {
            objectAnimatorX.setCurrentPlayTime(durationPercent);
        } else {
            objectAnimatorX.setCurrentPlayTime(5000);
        }

        // Fades out 1.5 times per page after it (itemCount 0.5 gives alpha 0.25) and fades in over
        // the last half page before it (itemCount -0.25 gives 0.5); at -0.5 or below the view is
        // invisible.
        if(itemCount > 0f) {
            getTargetView().setAlpha(1f - itemCount * 1.5f);
        } else if(itemCount > -.5) {
            getTargetView().setAlpha(1f + itemCount * 2f);
        } else {
            getTargetView().setAlpha(0f);
        }
    }
}
