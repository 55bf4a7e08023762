/*
 * A NestedScrollView whose touch scrolling can be switched off at runtime: while scrollingEnabled
 * is false, both touch hooks return false without calling the superclass, so the view neither
 * intercepts gestures from its children nor consumes touches itself.
 */
package com.dramevik.dealstracker.base.view;

import android.content.Context;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollControlNestedScrollView extends NestedScrollView {
    /**
     * Starts true, so the view acts like a plain NestedScrollView until setEnableScrolling(false)
     * is called.
     */
    private boolean scrollingEnabled = true;

    public ScrollControlNestedScrollView(Context context) {
        super(context);
    }

    public ScrollControlNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollControlNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isScrollingEnabled() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isScrollingEnabled() && super.onTouchEvent(event);
    }

    public void setEnableScrolling(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }
}
