/*
 * Lets layouts name the welcome coordinator by this class; it adds no behaviour, and each of its
 * three constructors hands its arguments unchanged to the matching WelcomeCoordinatorLayout
 * constructor.
 */
package com.dramevik.dealstracker.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.redbooth.WelcomeCoordinatorLayout;

/**
 * The welcome coordinator as the plugin tutorials' layouts declare it.
 */
public class MyWelcomeCoordinatorLayout extends WelcomeCoordinatorLayout {

    public MyWelcomeCoordinatorLayout(Context context) {
        super(context);
    }

    public MyWelcomeCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWelcomeCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
