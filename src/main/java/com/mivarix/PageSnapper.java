/*
 * Drives horizontal paging for a PageView in which each page is as wide as the view. handleTouch
 * follows a drag by setting scrollX, clamped to the page range. On release it picks a page from
 * the fling velocity and the drag progress, and goToPage moves there with a 300 ms scrollX
 * animation. A one-time global layout listener sets the scroll limit and then adds a scroll
 * listener that reports fractional page position to the view. The optional PageListener gets each
 * scroll position and the page reached when an animation ends without cancellation.
 */
package com.mivarix;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewTreeObserver;

public class PageSnapper {
    private final PageView view;
    /**
     * Non-null from the start of an animation until cancelAnimation clears it. cancelAnimation
     * nulls it only while it is running.
     */
    private ObjectAnimator scrollAnimator;
    /**
     * startScrollX and downX anchor the current drag. Scroll targets are measured from the scroll
     * position and finger x recorded at ACTION_DOWN.
     */
    private int startScrollX;
    private float downX;
    private VelocityTracker velocityTracker;
    private PageListener listener;

    /**
     * Scroll is clamped to [minScrollX, maxScrollX], where maxScrollX is width * (pages - 1). For
     * example, 3 pages at width 1080 give 2160.
     */
    private int minScrollX = 0;
    private int maxScrollX = 0;

    public PageSnapper(PageView view) {
        this.view = view;
        addLayoutListener();
    }

    private void cancelAnimation() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
            view.clearAnimation();
            scrollAnimator = null;
        }
    }

    private void addLayoutListener() {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Despite its name, numOfPages holds the page count minus one, the index of the
                // last page.
                int numOfPages = view.getNumOfPages()-1;
                maxScrollX = view.getWidth() * numOfPages;
                // The listener is removed after one pass; computeScrollTarget refreshes maxScrollX
                // for later size or page-count changes.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                addScrollListener();
            }
        });
    }

    private void addScrollListener() {
        view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Reports the position in pages. scrollX 1620 at width 1080 gives 1.5, halfway
                // between pages 1 and 2.
                view.notifyScrolled((float)view.getScrollX() / (float)view.getWidth(), view.getScrollX());
            }
        });
    }

    private void releaseDrag() {
        // The velocity is in pixels per second, since handleTouch computes it with units of 1000
        // just before.
        float velocityX = velocityTracker.getXVelocity();
        // Re-anchors startScrollX to where the drag ended, so snapToPage measures from the final
        // position and not from the drag start.
        startScrollX = view.getScrollX();
        snapToPage(velocityX);
    }

    private void snapToPage(float velocityX) {
        int pageWidth = view.getWidth();
        // Example: width 1080 and startScrollX 1400 give currentPage 1 and progress 320/1080,
        // about 0.30. A velocity of -500 then targets page 2, +500 stays on page 1, and 0 stays on
        // page 1 because progress is not above 0.5.
        int currentPage = (int) Math.floor((float) startScrollX / pageWidth);
        float pageProgress = ((float) startScrollX % pageWidth) / pageWidth;

        int targetPage = currentPage;

        // A fast fling decides the page; otherwise snap to whichever page covers more of the screen.
        if (velocityX < -300) {
            // Negative velocity means the finger moved left, toward the next page. A target past
            // the last page is clamped in goToPageWithAnimation.
            targetPage = currentPage + 1;
        } else if (velocityX > 300) {
            targetPage = currentPage;
        } else if (pageProgress > 0.5f) {
            targetPage = currentPage + 1;
        }

        goToPage(targetPage);
    }

    private int computeScrollTarget(float currentX) {
        // Moving the finger left raises scrollX. startScrollX 1080, downX 500 and currentX 300
        // give 1280.
        int deltaX = (int) (startScrollX + downX - currentX);
        // Recomputed on every call, so changes in width or page count after the first layout are
        // picked up during drags.
        maxScrollX = view.getWidth() * (view.getNumOfPages() - 1);
        return Math.max(minScrollX, Math.min(deltaX, maxScrollX));
    }

    /**
     * Sets scrollX at once with no animation and reports it to the listener. onPageSelected is not
     * called on this path.
     */
    private void setScrollPosition(int x) {
        view.setScrollX(x);
        if (listener != null) {
            listener.onScrolled(x);
        }
    }

    private void animateScrollTo(int targetX) {
        // Any running snap is stopped first. If scrollX already equals targetX, no animator is
        // created, so onPageSelected is not fired.
        cancelAnimation();
        if (view.getScrollX() != targetX) {
            scrollAnimator = ObjectAnimator.ofInt(view, "scrollX", view.getScrollX(), targetX);
            scrollAnimator.setDuration(300);
            scrollAnimator.addListener(new Animator.AnimatorListener() {
                // Each animator has its own flag. Android calls onAnimationCancel before
                // onAnimationEnd on cancel, so the flag keeps a cancelled snap from reporting a
                // page.
                private boolean cancelled;

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null && !cancelled) {
                        int width = view.getWidth();
                        // Integer division rounds the final scrollX down to a page index, and the
                        // clamp keeps it within 0 to pages - 1.
                        int page = view.getScrollX() / width;
                        page = Math.max(0, Math.min(view.getNumOfPages() - 1, page));
                        listener.onPageSelected(page);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // Reports scrollX on every animation frame, so the listener follows the snap as it
            // moves, not just its end.
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (listener != null) {
                        listener.onScrolled(view.getScrollX());
                    }
                }
            });
            scrollAnimator.start();
        }
    }

    public boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The tracker is reused across gestures if one exists and cleared so old samples
                // do not affect the new velocity.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                // Cancelling before reading scrollX anchors the drag at the point where an
                // interrupted snap stopped.
                cancelAnimation();
                startScrollX = view.getScrollX();
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Relies on an earlier ACTION_DOWN having created velocityTracker. The final
                // position is applied before releaseDrag reads scrollX, and the tracker is
                // recycled and nulled afterward so the next DOWN gets a fresh one.
                setScrollPosition(computeScrollTarget(event.getX()));
                velocityTracker.addMovement(event);
                // Units of 1000 give pixels per second, the scale of the ±300 thresholds in
                // snapToPage.
                velocityTracker.computeCurrentVelocity(1000);
                releaseDrag();
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                setScrollPosition(computeScrollTarget(event.getX()));
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                return true;
        }
        // Every other action is also consumed, so this view keeps receiving the rest of the
        // gesture.
        return true;
    }

    public void goToPage(int page) {
        goToPageWithAnimation(page, true);
    }

    public void goToPageWithAnimation(int page, boolean animate) {
        int width = view.getWidth();
        int numOfPages = view.getNumOfPages();

        // Out-of-range pages are clamped. With 3 pages, 5 becomes 2 and -1 becomes 0, and the
        // target scrollX is then page * width.
        page = Math.max(0, Math.min(numOfPages - 1, page));
        int targetScrollX = page * width;

        if (animate) {
            animateScrollTo(targetScrollX);
        } else {
            setScrollPosition(targetScrollX);
        }
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public interface PageListener {
        /**
         * Receives the int scrollX widened to float.
         */
        void onScrolled(float scrollX);
        void onPageSelected(int pageIndex);
    }
}
