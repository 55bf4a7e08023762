/*
 * Fills the five view fields of a FolderSubscriptionViewHolder from a row view by id and type. On
 * unbind it nulls them along with its own target reference, so calling unbind twice throws.
 */
package com.dramevik.dealstracker.subscription.list.adapter.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramevik.dealstracker.ebay.R;

import butterknife.internal.Utils;

public final class FolderSubscriptionViewHolder_ViewBinding implements Unbinder {
    private FolderSubscriptionViewHolder target;

    public FolderSubscriptionViewHolder_ViewBinding(FolderSubscriptionViewHolder target, View view) {
        this.target = target;
        // A missing id or a view of another class throws, naming the quoted field, and leaves the
        // fields after it unassigned.
        target.name = Utils.findRequiredViewAsType(view, R.id.folder_name, "field 'name'", TextView.class);
        target.subscriptionsCount = Utils.findRequiredViewAsType(view, R.id.folder_subscription_count, "field 'subscriptionsCount'", TextView.class);
        target.dealsCount = Utils.findRequiredViewAsType(view, R.id.folder_deals_count, "field 'dealsCount'", TextView.class);
        target.openDealList = Utils.findRequiredViewAsType(view, R.id.folder_show_items, "field 'openDealList'", Button.class);
        target.rename = Utils.findRequiredViewAsType(view, R.id.folder_rename, "field 'rename'", ImageView.class);
    }

    @Override
    public void unbind() {
        FolderSubscriptionViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target means this binding can be released only once; a second call hits the
            // check above.
            this.target = null;
            target.name = null;
            target.subscriptionsCount = null;
            target.dealsCount = null;
            target.openDealList = null;
            target.rename = null;
        }
    }
}
