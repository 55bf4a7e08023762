/*
 * Slides a tutorial page's target view sideways at a quarter-rate parallax as the pager scrolls.
 * onCreate builds a linear translationX animator whose start delay and duration are given in
 * pixels. onPlaytimeChange then passes the scroll offset in pixels to it as play time, so the
 * animator is scrubbed by the drag rather than run on a clock.
 */
package com.dramevik.dealstracker.tutorial.behaviour;

import android.animation.ObjectAnimator;
import androidx.annotation.Keep;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.redbooth.WelcomeCoordinatorLayout;
import com.redbooth.WelcomePageBehavior;

@Keep
public class ParallaxSubtitleBehaviour extends WelcomePageBehavior {

	private static final int PARALLAX_FACTOR = 4;

	private ObjectAnimator parallaxAnimator;

	@Override
	protected void onCreate(WelcomeCoordinatorLayout dragLayout) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getPage().getLayoutParams();
		long onscreenX = 0;
		long offscreenX = 0;
		float from = 0;
		float to = 0;
		// A zero left margin gives no delay, a duration of one page width, and a move from 0 to
		// minus a quarter width (width 1000 gives 0 to -250). Other pages get a duration of two
		// widths and a symmetric range (500 to -500), delayed by the margin minus the layout
		// width. The long division truncates to whole pixels.
		if(lp.leftMargin == 0) {
			onscreenX = 0;
			offscreenX = getPage().getMeasuredWidth();
			from = 0;
			to = -(offscreenX / PARALLAX_FACTOR);
		} else {
			onscreenX = -dragLayout.getMeasuredWidth() + lp.leftMargin;
			offscreenX = 2 * getPage().getMeasuredWidth();
			from = offscreenX / PARALLAX_FACTOR;
			to = -(offscreenX / PARALLAX_FACTOR);
		}
		parallaxAnimator = ObjectAnimator.ofFloat(getTargetView(),
				View.TRANSLATION_X, from, to);
		parallaxAnimator.setInterpolator(new LinearInterpolator());
		parallaxAnimator.setTarget(getTargetView());
		parallaxAnimator.setStartDelay(onscreenX);
		parallaxAnimator.setDuration(offscreenX);
	}

	@Override
	protected void onPlaytimeChange(WelcomeCoordinatorLayout dragLayout, float positionOffset, float positionOffsetPixels) {
		long target = 0;
		// Subtracts the delay only once the offset has reached it. Example: delay 1000 and offset
		// 1500 give play time 500, a quarter of a 2000 duration, so the view sits at 250.
		if(positionOffsetPixels >= parallaxAnimator.getStartDelay()) {
			target = (long) (positionOffsetPixels - parallaxAnimator.getStartDelay());
		} else {
			target = (long) positionOffsetPixels;
		}
		parallaxAnimator.setCurrentPlayTime(target);
	}


}
