/*
 * ButterKnife binding that looks up the fragment's five views in its inflated layout, writes them
 * into the fragment's package-visible fields, and clears those fields again on unbind.
 */
package com.dramevik.dealstracker.subscription.remote;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.dramevik.dealstracker.base.view.RecyclerViewEmptySupport;
import com.dramevik.dealstracker.ebay.R;

import butterknife.internal.Utils;

public class SubscriptionRemoteListFragment_ViewBinding implements Unbinder {

    private SubscriptionRemoteListFragment target;

    @Override
    public void unbind() {
        SubscriptionRemoteListFragment target = this.target;
        // A binding can be undone only once; a second unbind throws because the target was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to its destroyed view hierarchy.
        target.subscriptionRecycler = null;
        target.vgNoSubs = null;
        target.refreshLayout = null;
        target.tvRemotesEmpty = null;
        target.toolbar = null;
    }

    public SubscriptionRemoteListFragment_ViewBinding(SubscriptionRemoteListFragment target, View view) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing or the view has
        // another type, so layout mismatches show up when the view is bound.
        target.subscriptionRecycler = Utils.findRequiredViewAsType(
                view, R.id.my_remote_subs_list, "field 'subscriptionRecycler'", RecyclerViewEmptySupport.class);
        target.vgNoSubs = Utils.findRequiredView(
                view, R.id.my_remote_subs_no_subs, "field 'vgNoSubs'");
        target.refreshLayout = Utils.findRequiredViewAsType(
                view, R.id.my_remote_subs_swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.tvRemotesEmpty = Utils.findRequiredViewAsType(
                view, R.id.my_remote_empty_tv, "field 'tvRemotesEmpty'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(
                view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }
}
