/*
 * ButterKnife binding that fills a row holder's seven view fields from an inflated item layout and
 * clears them again on unbind.
 */
package com.dramevik.dealstracker.subscription.remote.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramevik.dealstracker.ebay.R;

import butterknife.internal.Utils;

public class SubscriptionRemoteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionRemoteAdapter.ViewHolder target;

  @Override
  public void unbind() {
    SubscriptionRemoteAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all seven fields drops the holder's references to its row views.
    target.name = null;
    target.date = null;
    target.time = null;
    target.pluginName = null;
    target.imageView = null;
    target.addButton = null;
    target.removeButton = null;
  }

  public SubscriptionRemoteAdapter$ViewHolder_ViewBinding(SubscriptionRemoteAdapter.ViewHolder target,
      View view) {
    this.target = target;

    // An absent id or a wrong view type throws with the field name in the message, at the moment
    // the holder is created.
    target.name = Utils.findRequiredViewAsType(view, R.id.item_remote_title, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(view, R.id.item_remote_date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(view, R.id.item_remote_time, "field 'time'", TextView.class);
    target.pluginName = Utils.findRequiredViewAsType(view, R.id.item_remote_plugin_name, "field 'pluginName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(view, R.id.item_letter, "field 'imageView'", ImageView.class);
    target.addButton = Utils.findRequiredViewAsType(view, R.id.item_remote_add, "field 'addButton'", Button.class);
    target.removeButton = Utils.findRequiredViewAsType(view, R.id.item_remote_remove, "field 'removeButton'", Button.class);
  }
}
