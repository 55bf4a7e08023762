/*
 * Holds the ids of an expandable row's title and radio button, and of the web screen's view, close
 * button and refresh container.
 */
package app.resources;

import com.dramevik.dealstracker.ebay.R;

/**
 * The views BaseWebViewActivity looks up in its layout.
 */
public abstract class ViewIds {

    public static final int titleViewId = R.id.expandable_title;
    public static final int radioButtonId = R.id.expandable_radio;
    public static final int webView = R.id.web_view;
    public static final int fabClose = R.id.web_view_fab_close;
    public static final int swipeRefreshLayout = R.id.web_view_swipe_refresh;
}
