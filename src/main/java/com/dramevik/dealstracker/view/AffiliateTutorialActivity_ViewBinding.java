package com.dramevik.dealstracker.view;

import android.view.View;

import butterknife.Unbinder;

import com.mivarix.a_2;
import com.dramevik.dealstracker.ebay.R;

import l2.c_2;

public class AffiliateTutorialActivity_ViewBinding implements Unbinder {
  private AffiliateTutorialActivity target;

  /**
   * Fails in the lookup if the inflated view has no coordinator of the expected type.
   */
  public AffiliateTutorialActivity_ViewBinding(AffiliateTutorialActivity target, View source) {
    this.target = target;

    target.coordinatorLayout = (a_2) c_2.c(source, R.id.coordinator, "field 'coordinatorLayout'", a_2.class);
  }

  @Override
  public void unbind() {
    AffiliateTutorialActivity target = this.target;
    // A second unbind throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
  }
}
