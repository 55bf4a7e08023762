/*
 * Binds the views of one subscription row to the fields of a SubscriptionsAdapter.ViewHolder and
 * clears them again. The constructor looks each view up by id in the inflated row and assigns it
 * straight to the holder's fields. unbind then nulls those fields and drops the holder, and may be
 * called only once.
 */
package com.dramevik.dealstracker.subscription.list.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.dramevik.dealstracker.ebay.R;

public class SubscriptionsAdapter$ViewHolder_ViewBinding<T extends SubscriptionsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SubscriptionsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.item_sub_text, "field 'name'", TextView.class);
    target.arcProgress = Utils.findRequiredViewAsType(source, R.id.item_sub_progress, "field 'arcProgress'", ArcProgress.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.item_sub_container, "field 'container'", ViewGroup.class);
    target.notificationView = Utils.findRequiredViewAsType(source, R.id.item_sub_notification_icon, "field 'notificationView'", ImageView.class);
    // The more button is looked up as optional, so moreView stays null for layouts without it,
    // while the four lookups above fail if their view is absent.
    target.moreView = Utils.findOptionalViewAsType(source, R.id.item_sub_more, "field 'moreView'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.arcProgress = null;
    target.container = null;
    target.notificationView = null;
    target.moreView = null;

    this.target = null;
  }
}
