/*
 * Turns the WebView's protected onScrollChanged hook into a public callback: each scroll change is
 * first handled by the WebView, then forwarded with the same new and old offsets to at most one
 * listener set through setOnScrollChangeListener.
 */
package com.dramevik.dealstracker.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
    private OnScrollChangeListener scrollListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnScrollChangeListener getOnScrollChangeListener() {
        return scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first so the WebView's own scroll work is done before the listener
        // sees l, t, oldl and oldt; with no listener set the event is simply not forwarded.
        super.onScrollChanged(l, t, oldl, oldt);

        if(scrollListener != null)
            scrollListener.onScrolled(this, l, t, oldl, oldt);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.scrollListener = onScrollChangeListener;
    }

    public interface OnScrollChangeListener {
        public void onScrolled(WebView nestedScrollView, int l, int t, int oldl, int oldt);
    }
}
