/*
 * Gives a tutorial page's target view a fifth-rate horizontal parallax and a fade, both driven by
 * the pager's scroll position. onCreate builds a linear translationX animator whose delay and
 * duration are in pixels. onPlaytimeChange scrubs that animator with the pixel offset and also
 * sets alpha from the fractional offset past the page's index.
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
public class ParallaxTitleBehaviour extends WelcomePageBehavior {

	private static final int PARALLAX_FACTOR = 5;

	private ObjectAnimator parallaxAnimator;

	@Override
	protected void onCreate(WelcomeCoordinatorLayout dragLayout) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getPage().getLayoutParams();
		long onscreenX = 0;
		long offscreenX = 0;
		float from = 0;
		float to = 0;
		// A zero left margin gives no delay, a duration of one page width, and a move from 0 to
		// minus a fifth of it (width 1000 gives 0 to -200). Other pages use two widths and a
		// symmetric range (400 to -400), delayed by the margin minus the layout width. The long
		// division truncates.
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
		// 1500 give play time 500 of 2000, so the view sits at 200.
		if(positionOffsetPixels >= parallaxAnimator.getStartDelay()) {
			target = (long) (positionOffsetPixels - parallaxAnimator.getStartDelay());
		} else {
			target = (long) positionOffsetPixels;
		}
		parallaxAnimator.setCurrentPlayTime(target);


		// Fade step: the index is x divided by width, so an offset 0.4 past the page gives alpha
		// 0.6.
		int w = getPage().getMeasuredWidth();
		int currentFloatingPosition = (int)(getPage().getX() / w);

		float base = (positionOffset - currentFloatingPosition);

		base = 1 - base;

		getTargetView().setAlpha(base);
	}
}
