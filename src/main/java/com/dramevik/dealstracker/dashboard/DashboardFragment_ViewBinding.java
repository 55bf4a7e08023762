/*
 * Binds the dashboard fragment's recycler, swipe-to-refresh layout and toolbar fields to views
 * found by id in the given root, and clears them on unbind. The root passed in must already
 * contain those ids; the quoted field names only label the error raised when a required view is
 * missing.
 */
package com.dramevik.dealstracker.dashboard;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.dramevik.dealstracker.ebay.R;

import butterknife.internal.Utils;

public class DashboardFragment_ViewBinding implements Unbinder {
    private DashboardFragment target;

    public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
        this.target = target;

        target.dealsRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.dashboard_deals_recycler, "field 'dealsRecyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = (SwipeRefreshLayout) Utils.findRequiredViewAsType(source, R.id.dashboard_swipe_to_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        DashboardFragment target = this.target;
        // A second unbind fails here rather than nulling the fields of a detached target again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dealsRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.toolbar = null;
    }
}
