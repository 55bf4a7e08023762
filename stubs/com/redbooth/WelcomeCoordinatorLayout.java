/*
 * A page-strip layout for the welcome screens. addPage inflates each layout and places it one view
 * width further right; while the width is still 0, placePages leaves the pages unsized until
 * onSizeChanged lays them out again. After the layout, the scroll is moved back to the selected
 * page. PageSnapper reports a settled page through selectPage and reports progress through
 * notifyScrolled, with the last page index as the maximum; both are passed on to the
 * OnPageScrollListener.
 */
package com.redbooth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mivarix.PageSnapper;
import com.mivarix.PageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.redbooth:WelcomeCoordinator's WelcomeCoordinatorLayout (not on Maven Central):
 * pages inflated side by side, one view width each, paged by dragging or setCurrentPage through
 * the project's PageSnapper. Only the members the app calls.
 */
public class WelcomeCoordinatorLayout extends FrameLayout implements PageView {

    /**
     * Told about scrolling between pages and about the page that ends up selected.
     */
    public interface OnPageScrollListener {
        void onScrollPage(View view, float progress, float maximum);

        void onPageSelected(View view, int pageSelected);
    }

    private final List<View> pages = new ArrayList<>();
    private final PageSnapper snapper;
    private OnPageScrollListener onPageScrollListener;
    private int pageSelected;

    public WelcomeCoordinatorLayout(Context context) {
        this(context, null);
    }

    public WelcomeCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        snapper = new PageSnapper(this);
        snapper.setListener(new PageSnapper.PageListener() {
            @Override
            public void onScrolled(float scrollX) {
            }

            @Override
            public void onPageSelected(int pageIndex) {
                selectPage(pageIndex);
            }
        });
    }

    public void addPage(int... layoutResourceIds) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int layoutResourceId : layoutResourceIds) {
            View page = inflater.inflate(layoutResourceId, this, false);
            int index = pages.size();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), LayoutParams.MATCH_PARENT);
            params.leftMargin = index * getWidth();
            pages.add(page);
            addView(page, params);
        }
        placePages(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placePages(w);
        post(() -> setScrollX(pageSelected * w));
    }

    private void placePages(int width) {
        if (width == 0) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            View page = pages.get(i);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) page.getLayoutParams();
            params.width = width;
            params.leftMargin = i * width;
            page.setLayoutParams(params);
        }
    }

    public void setOnPageScrollListener(OnPageScrollListener listener) {
        this.onPageScrollListener = listener;
    }

    @Override
    public int getNumOfPages() {
        return pages.size();
    }

    public int getPageSelected() {
        return pageSelected;
    }

    public void setCurrentPage(int newCurrentPage, boolean animated) {
        snapper.goToPageWithAnimation(newCurrentPage, animated);
        if (!animated) {
            selectPage(Math.max(0, Math.min(pages.size() - 1, newCurrentPage)));
        }
    }

    private void selectPage(int pageIndex) {
        pageSelected = pageIndex;
        if (onPageScrollListener != null && pageIndex < pages.size()) {
            onPageScrollListener.onPageSelected(pages.get(pageIndex), pageIndex);
        }
    }

    @Override
    public void notifyScrolled(float pagePosition, int scrollX) {
        if (onPageScrollListener != null && !pages.isEmpty()) {
            onPageScrollListener.onScrollPage(this, pagePosition, pages.size() - 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return snapper.handleTouch(event);
    }
}
