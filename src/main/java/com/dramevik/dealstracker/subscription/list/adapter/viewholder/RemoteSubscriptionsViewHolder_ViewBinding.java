/*
 * Sets the holder's name field to the remote_subscriptions_name TextView found in view. On unbind
 * it clears that field and its own target reference, so a second unbind throws.
 */
package com.dramevik.dealstracker.subscription.list.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramevik.dealstracker.ebay.R;

import butterknife.internal.Utils;

public final class RemoteSubscriptionsViewHolder_ViewBinding implements Unbinder {
    private RemoteSubscriptionsViewHolder target;

    public RemoteSubscriptionsViewHolder_ViewBinding(RemoteSubscriptionsViewHolder target, View view) {
        this.target = target;
        // Throws, naming the field in the message, when the id is missing or the view found is not
        // a TextView.
        target.name = Utils.findRequiredViewAsType(view, R.id.remote_subscriptions_name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        RemoteSubscriptionsViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.name = null;
        }
    }
}
