/*
 * Connects a SubscriptionListFragment to its layout. The constructor writes the list, the
 * empty-state group, the add button and the toolbar into the fragment's fields, and routes
 * add-button taps to onAddNewClick. unbind clears those fields and the listener, and throws if it
 * runs a second time.
 */
package com.dramevik.dealstracker.subscription.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dramevik.dealstracker.base.view.RecyclerViewEmptySupport;
import com.dramevik.dealstracker.ebay.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubscriptionListFragment_ViewBinding implements Unbinder {
    private SubscriptionListFragment target;
    /**
     * Kept so that unbind can take the click listener off the add button again.
     */
    private View addNewView;

    public SubscriptionListFragment_ViewBinding(final SubscriptionListFragment target, View view) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.my_subs_list, "field 'recyclerView'", RecyclerViewEmptySupport.class);
        target.vgNoSubs = Utils.findRequiredViewAsType(view, R.id.my_subs_no_subs, "field 'vgNoSubs'", ViewGroup.class);
        // Fetched untyped because the one view is both stored as subsAddView and given a listener;
        // the text names both in the error raised when the id is absent.
        View view1 = Utils.findRequiredView(view, R.id.my_subs_add_new, "field 'subsAddView' and method 'onAddNewClick'");
        target.subsAddView = Utils.castView(view1, R.id.my_subs_add_new, "field 'subsAddView'", FloatingActionButton.class);
        addNewView = view1;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a burst of taps
        // reaches onAddNewClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.onAddNewClick(view1);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        final SubscriptionListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.vgNoSubs = null;
            target.subsAddView = null;
            target.toolbar = null;
            // Removing the listener ends the view's hold on the anonymous listener, which
            // references the fragment.
            addNewView.setOnClickListener(null);
            addNewView = null;
        }
    }
}
