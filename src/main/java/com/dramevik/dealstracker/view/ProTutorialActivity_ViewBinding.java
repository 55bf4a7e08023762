/*
 * Assigns the activity's coordinatorLayout field from the view tree when ButterKnife.bind
 * constructs it, and clears that field on unbind.
 */
package com.dramevik.dealstracker.view;

import android.view.View;

import butterknife.Unbinder;

import com.redbooth.WelcomeCoordinatorLayout;
import com.dramevik.dealstracker.ebay.R;

import butterknife.internal.Utils;

public class ProTutorialActivity_ViewBinding implements Unbinder {
  private ProTutorialActivity target;

  public ProTutorialActivity_ViewBinding(ProTutorialActivity target, View source) {
    this.target = target;

    // Throws if the coordinator id is missing or has another view type, and the error message
    // names the field.
    target.coordinatorLayout = (WelcomeCoordinatorLayout) Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", WelcomeCoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    ProTutorialActivity target = this.target;
    // The target is nulled on the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
  }
}
