package com.mivarix;

import android.view.ViewTreeObserver;

/**
 * The paged view that a PageSnapper scrolls: pages one view width wide, side by side.
 */
public interface PageView {

    int getNumOfPages();

    int getWidth();

    int getScrollX();

    void setScrollX(int value);

    ViewTreeObserver getViewTreeObserver();

    void clearAnimation();

    /**
     * Called on every scroll change with the position in pages (1.5 is half way from the second
     * page to the third) and in pixels.
     */
    void notifyScrolled(float pagePosition, int scrollX);
}
