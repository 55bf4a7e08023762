/*
 * Checkbox whose checked state a user click cannot change: performClick raises performingClick for
 * the duration of the click, and toggle does nothing while it is raised.
 */
package com.dramevik.dealstracker.subscription.adding.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

public class AnimatedNoClickCheckbox extends CheckBox {
    // No-op click handler that replaces the default click handling.
    private static void ignoreClick(final View view) {
    }

    private boolean performingClick;

    public AnimatedNoClickCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any click listener keeps the view clickable, so taps still reach performClick.
        setOnClickListener(AnimatedNoClickCheckbox::ignoreClick);
    }

    @Override
    public void toggle() {
        if (!performingClick) {
            super.toggle();
        }
    }

    @Override
    public boolean performClick() {
        performingClick = true;
        try {
            return super.performClick();
        } finally {
            performingClick = false;
        }
    }

}
