/*
 * Binds the notification settings bottom sheet's layout views to fields on the target and routes
 * their switch toggles and clicks to the target's handler methods. The constructor looks up each
 * required view by id, stores it on the target and keeps a private reference to each view that
 * gets a listener. unbind() then clears the target's fields, detaches those listeners and drops
 * the references. The constructor must have run against the inflated layout before unbind(), and
 * unbind() works once only, because a second call finds target already null and throws.
 */
package com.dramevik.dealstracker.notification.settings;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevik.dealstracker.ebay.R;

public class NotificationSettingsBottomSheet_ViewBinding<T extends NotificationSettingsBottomSheet> implements Unbinder {
  protected T target;

  /**
   * Each private view field holds a view that carries a listener, so unbind can detach that
   * listener later.
   */
  private View enableSwitchView;

  private View timeContainerView;

  private View mitaTiaSwitchView;

  private View onlyNewSwitchView;

  private View wakeMeUpSwitchView;

  private View progressContainerView;

  /**
   * The end-auction info view has no field on the target, so this reference is the only way unbind
   * can reach it.
   */
  private View endAuctionInfoView;

  public NotificationSettingsBottomSheet_ViewBinding(final T target, View view) {
    this.target = target;

    View view2;
    // The description string names the field and method bound here; Butterknife puts it in the
    // error it raises when the id is missing from the layout.
    view2 = Utils.findRequiredView(view, R.id.notification_settings_enabled_switch, "field 'enableSwitch' and method 'onNotificationCheckedChanged'");
    // The view found once is both cast into the target's field and kept below for its listener, so
    // both refer to the same instance.
    target.enableSwitch = Utils.castView(view2, R.id.notification_settings_enabled_switch, "field 'enableSwitch'", SwitchCompat.class);
    enableSwitchView = view2;
    ((CompoundButton) view2).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is forwarded. The listener also fires when the target calls
        // setChecked in code, so the handler sees those changes as well as user taps.
        target.onNotificationCheckedChanged(p1);
      }
    });
    target.timeDesc = Utils.findRequiredViewAsType(view, R.id.notification_end_auction_time_desc, "field 'timeDesc'", TextView.class);
    view2 = Utils.findRequiredView(view, R.id.notification_end_auction_time_container, "field 'timeContainer' and method 'onEndTimeClicked'");
    target.timeContainer = Utils.castView(view2, R.id.notification_end_auction_time_container, "field 'timeContainer'", ViewGroup.class);
    timeContainerView = view2;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled, so rapid taps reach onEndTimeClicked once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on here, while the other click handlers in this binding take
        // no argument.
        target.onEndTimeClicked(p0);
      }
    });
    target.mitaTiaContainer = Utils.findRequiredViewAsType(view, R.id.notification_night_hours_container, "field 'mitaTiaContainer'", ViewGroup.class);
    view2 = Utils.findRequiredView(view, R.id.notification_night_hours_switch, "field 'mitaTiaSwitch' and method 'onMitaTiaCheckedChanged'");
    target.mitaTiaSwitch = Utils.castView(view2, R.id.notification_night_hours_switch, "field 'mitaTiaSwitch'", SwitchCompat.class);
    mitaTiaSwitchView = view2;
    ((CompoundButton) view2).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onMitaTiaCheckedChanged(p1);
      }
    });
    target.onlyNewContainer = Utils.findRequiredViewAsType(view, R.id.notification_only_new_container, "field 'onlyNewContainer'", ViewGroup.class);
    target.wakeMeUpContainer = Utils.findRequiredViewAsType(view, R.id.notification_wake_me_up_container, "field 'wakeMeUpContainer'", ViewGroup.class);
    view2 = Utils.findRequiredView(view, R.id.notification_only_new_switch, "field 'onlyNewSwitch' and method 'onOnlyNewCheckedChanged'");
    target.onlyNewSwitch = Utils.castView(view2, R.id.notification_only_new_switch, "field 'onlyNewSwitch'", SwitchCompat.class);
    onlyNewSwitchView = view2;
    ((CompoundButton) view2).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onOnlyNewCheckedChanged(p1);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.notification_wake_me_up_switch, "field 'wakeMeUpSwitch' and method 'onWakeMeUpCheckedChanged'");
    target.wakeMeUpSwitch = Utils.castView(view2, R.id.notification_wake_me_up_switch, "field 'wakeMeUpSwitch'", SwitchCompat.class);
    wakeMeUpSwitchView = view2;
    ((CompoundButton) view2).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onWakeMeUpCheckedChanged(p1);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.notification_progress_container, "field 'progressContainer' and method 'onProgressContainerClick'");
    // progressContainer is declared as a plain View, so no cast is needed.
    target.progressContainer = view2;
    progressContainerView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProgressContainerClick();
      }
    });
    target.mitaTiaDescriptionText = Utils.findRequiredViewAsType(view, R.id.notification_night_hours_desc, "field 'mitaTiaDescriptionText'", TextView.class);
    // This view has only a method binding, so nothing is stored on the target.
    view2 = Utils.findRequiredView(view, R.id.notification_end_auction_time_info, "method 'onEndAuctionInfoClicked'");
    endAuctionInfoView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndAuctionInfoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields stops the target from holding the views after the binding is
    // released.
    target.enableSwitch = null;
    target.timeDesc = null;
    target.timeContainer = null;
    target.mitaTiaContainer = null;
    target.mitaTiaSwitch = null;
    target.onlyNewContainer = null;
    target.wakeMeUpContainer = null;
    target.onlyNewSwitch = null;
    target.wakeMeUpSwitch = null;
    target.progressContainer = null;
    target.mitaTiaDescriptionText = null;

    ((CompoundButton) enableSwitchView).setOnCheckedChangeListener(null);
    enableSwitchView = null;
    timeContainerView.setOnClickListener(null);
    timeContainerView = null;
    ((CompoundButton) mitaTiaSwitchView).setOnCheckedChangeListener(null);
    mitaTiaSwitchView = null;
    ((CompoundButton) onlyNewSwitchView).setOnCheckedChangeListener(null);
    onlyNewSwitchView = null;
    ((CompoundButton) wakeMeUpSwitchView).setOnCheckedChangeListener(null);
    wakeMeUpSwitchView = null;
    progressContainerView.setOnClickListener(null);
    progressContainerView = null;
    endAuctionInfoView.setOnClickListener(null);
    endAuctionInfoView = null;

    // Clearing target last is what marks this binding as used for the check at the start of
    // unbind.
    this.target = null;
  }
}
