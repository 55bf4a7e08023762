/*
 * Looks up each of the eight row views of a DealSubscriptionViewHolder by id and stores it in the
 * matching holder field. unbind sets all eight back to null and drops the holder reference, so a
 * second unbind throws.
 */
package com.dramevik.dealstracker.subscription.list.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.dramevik.dealstracker.ebay.R;

import butterknife.internal.Utils;

public final class DealSubscriptionViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check in unbind relies on this to detect a repeated call.
     */
    private DealSubscriptionViewHolder target;

    public DealSubscriptionViewHolder_ViewBinding(DealSubscriptionViewHolder target, View view) {
        this.target = target;
        // Each lookup throws if the id is absent from view or the found view is not of the given
        // class, and the message carries the quoted field name. Lookups run in field order, so the
        // first missing id stops the rest.
        target.name = Utils.findRequiredViewAsType(view, R.id.item_sub_text, "field 'name'", TextView.class);
        target.itemLocation = Utils.findRequiredViewAsType(view, R.id.item_sub_item_location, "field 'itemLocation'", TextView.class);
        target.arcProgress = Utils.findRequiredViewAsType(view, R.id.item_sub_progress, "field 'arcProgress'", ArcProgress.class);
        target.container = Utils.findRequiredViewAsType(view, R.id.item_sub_container, "field 'container'", ViewGroup.class);
        target.settingsView = Utils.findRequiredViewAsType(view, R.id.item_sub_settings_icon, "field 'settingsView'", ImageView.class);
        target.shareView = Utils.findRequiredViewAsType(view, R.id.item_sub_share_icon, "field 'shareView'", ImageView.class);
        target.editView = Utils.findRequiredViewAsType(view, R.id.item_sub_edit_icon, "field 'editView'", ImageView.class);
        target.enableView = Utils.findRequiredViewAsType(view, R.id.item_sub_enabled, "field 'enableView'", ImageView.class);
    }

    @Override
    public void unbind() {
        DealSubscriptionViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing this reference is what makes any later call reach the exception above.
            this.target = null;
            target.name = null;
            target.itemLocation = null;
            target.arcProgress = null;
            target.container = null;
            target.settingsView = null;
            target.shareView = null;
            target.editView = null;
            target.enableView = null;
        }
    }
}
