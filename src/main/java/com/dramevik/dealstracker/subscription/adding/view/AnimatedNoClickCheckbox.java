package com.dramevik.dealstracker.subscription.adding.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * The empty handler takes over clicks, so a tap runs no action of its own here.
 */
public class AnimatedNoClickCheckbox extends CheckBox {
    // No-op click handler that replaces the default click handling.
    private static void ignoreClick(final View view) {
    }

    public AnimatedNoClickCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(AnimatedNoClickCheckbox::ignoreClick);
    }

}
