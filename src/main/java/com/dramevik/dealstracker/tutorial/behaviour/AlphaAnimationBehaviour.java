/*
 * Fades a tutorial page's target view as the pager scrolls: on each playtime change it measures
 * how far the scroll offset has moved past this page's index and sets the view's alpha to one
 * minus that distance.
 */
package com.dramevik.dealstracker.tutorial.behaviour;

import androidx.annotation.Keep;

import com.redbooth.WelcomeCoordinatorLayout;
import com.redbooth.WelcomePageBehavior;

@Keep
public class AlphaAnimationBehaviour extends WelcomePageBehavior {

	public static final long DURATION = 10000;
	public static final int INIT_PLAY_TIME = 2;

	@Override
	protected void onCreate(WelcomeCoordinatorLayout dragLayout) {
		configureTranslations();
	}

	@Override
	protected void onPlaytimeChange(WelcomeCoordinatorLayout dragLayout, float positionOffset, float positionOffsetPixels) {
		int w = getPage().getMeasuredWidth();
		// The page index is the page's x divided by its measured width, truncated to an int.
		int currentFloatingPosition = (int)(getPage().getX() / w);

		float base = (positionOffset - currentFloatingPosition) ;

		// Example: a page whose x is one width has index 1; an offset of 1.4 is 0.4 past it, so
		// alpha becomes 0.6.
		base = 1 - base;

		getTargetView().setAlpha(base);
	}

	protected void configureTranslations() {

	}
}
