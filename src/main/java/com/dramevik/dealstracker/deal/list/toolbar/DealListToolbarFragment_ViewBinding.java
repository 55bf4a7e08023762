/*
 * Fills the toolbar fragment's subscription and filter spinner fields from the given root view,
 * and holds the fragment so unbind() can null them later.
 */
package com.dramevik.dealstracker.deal.list.toolbar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.dramevik.dealstracker.base.view.DialogSpinner;
import com.dramevik.dealstracker.ebay.R;

/**
 * Binds the two toolbar spinners. unbind() nulls them and may run only once; a second call throws.
 */
public class DealListToolbarFragment_ViewBinding<T extends DealListToolbarFragment> implements Unbinder {
    protected T target;

    public DealListToolbarFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.subscriptionSpinner = b_2.b(source, R.id.deals_spinner, "field 'subscriptionSpinner'", DialogSpinner.class);
        target.filterSpinner = b_2.b(source, R.id.filter_spinner, "field 'filterSpinner'", DialogSpinner.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind(), because that call clears it on its last
        // line.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.subscriptionSpinner = null;
        target.filterSpinner = null;
        // Nulling the target after the fields is what the check above relies on.
        this.target = null;
    }
}
