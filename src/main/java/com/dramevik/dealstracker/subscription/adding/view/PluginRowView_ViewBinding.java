/*
 * Fills PluginRowView's name and actionButton fields from a row view by id, and clears them again
 * on unbind; a second unbind throws because the first one nulls target.
 */
package com.dramevik.dealstracker.subscription.adding.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramevik.dealstracker.ebay.R;

import butterknife.internal.Utils;

public class PluginRowView_ViewBinding implements Unbinder {
    private PluginRowView target;

    public PluginRowView_ViewBinding(PluginRowView target, View view) {
        this.target = target;
        // The quoted text only names the field in the error thrown when the id is missing or the
        // view has another type.
        target.name = Utils.findRequiredViewAsType(view, R.id.add_plugin_label, "field 'name'", TextView.class);
        target.actionButton = Utils.findRequiredViewAsType(view, R.id.add_plugin_category_action, "field 'actionButton'", Button.class);
    }

    @Override
    public void unbind() {
        PluginRowView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.name = null;
            target.actionButton = null;
        }
    }
}
