package com.dramevik.dealstracker.subscription.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dramevik.dealstracker.base.view.RecyclerViewEmptySupport;
import com.dramevik.dealstracker.ebay.R;

import l2.b_2;
import l2.c_2;

public class SubscriptionListFragment_ViewBinding implements Unbinder {
    private SubscriptionListFragment target;
    private View addNewView;

    /**
     * The add-new view is looked up once and serves as both the subsAddView field and the click
     * source.
     */
    public SubscriptionListFragment_ViewBinding(final SubscriptionListFragment target, View view) {
        this.target = target;
        target.recyclerView = c_2.c(view, R.id.my_subs_list, "field 'recyclerView'", RecyclerViewEmptySupport.class);
        target.vgNoSubs = c_2.c(view, R.id.my_subs_no_subs, "field 'vgNoSubs'", ViewGroup.class);
        View view1 = c_2.b(view, R.id.my_subs_add_new, "field 'subsAddView' and method 'onAddNewClick'");
        target.subsAddView = c_2.a(view1, R.id.my_subs_add_new, "field 'subsAddView'", FloatingActionButton.class);
        // Kept so unbind() can remove the click listener, which holds the fragment.
        addNewView = view1;
        view1.setOnClickListener(new b_2() {
            @Override
            public void b(View view1) {
                target.onAddNewClick(view1);
            }
        });
        target.toolbar = c_2.c(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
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
            addNewView.setOnClickListener(null);
            addNewView = null;
        }
    }
}
