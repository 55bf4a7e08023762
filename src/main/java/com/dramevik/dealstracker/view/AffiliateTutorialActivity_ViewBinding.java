/*
 * Assigns the activity's coordinatorLayout field from the view tree when ButterKnife.bind
 * constructs it, and clears that field again on unbind.
 */
package com.dramevik.dealstracker.view;

import android.view.View;

import butterknife.Unbinder;

import com.redbooth.WelcomeCoordinatorLayout;
import com.dramevik.dealstracker.ebay.R;

import butterknife.internal.Utils;

public class AffiliateTutorialActivity_ViewBinding implements Unbinder {
  private AffiliateTutorialActivity target;

  public AffiliateTutorialActivity_ViewBinding(AffiliateTutorialActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the coordinator id is missing or is not a
    // WelcomeCoordinatorLayout, and the error message names the field.
    target.coordinatorLayout = (WelcomeCoordinatorLayout) Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", WelcomeCoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    AffiliateTutorialActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
  }
}
