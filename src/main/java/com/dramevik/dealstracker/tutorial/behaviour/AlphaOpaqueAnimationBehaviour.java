/*
 * Fades a tutorial page's target view as the pager scrolls, but never above 0.7 opacity. Alpha is
 * one minus how far the scroll offset has moved past the page's index (its x divided by its
 * width), and then it is capped.
 */
package com.dramevik.dealstracker.tutorial.behaviour;

import androidx.annotation.Keep;

import com.redbooth.WelcomeCoordinatorLayout;
import com.redbooth.WelcomePageBehavior;

@Keep
public class AlphaOpaqueAnimationBehaviour extends WelcomePageBehavior {

	public static final long DURATION = 10000;
	public static final int INIT_PLAY_TIME = 2;

	@Override
	protected void onCreate(WelcomeCoordinatorLayout dragLayout) {
		configureTranslations();
	}

	@Override
	protected void onPlaytimeChange(WelcomeCoordinatorLayout dragLayout, float positionOffset, float positionOffsetPixels) {
		int w = getPage().getMeasuredWidth();
		int currentFloatingPosition = (int)(getPage().getX() / w);

		float base = (positionOffset - currentFloatingPosition);
		base = 1 - base;
		// Example: when the offset equals the page index the raw alpha is 1, which is capped to
		// 0.7; at 0.5 past the index it stays 0.5.
		if(base > 0.7) {
			base = (float) 0.7;
		}
		getTargetView().setAlpha(base);
	}

	protected void configureTranslations() {

	}
}
