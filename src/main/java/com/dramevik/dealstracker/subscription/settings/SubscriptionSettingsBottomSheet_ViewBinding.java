/*
 * Connects the views of a subscription settings layout to fields of a
 * SubscriptionSettingsBottomSheet and sends switch toggles and container clicks to its handler
 * methods. The constructor looks up each view by id under the source view, casts it, and stores it
 * on the target. It then attaches a listener that forwards the event to the target. Every view
 * given a listener is also kept in a private field here, so unbind can later detach it. Calling
 * unbind clears the target's fields, removes every listener and drops the kept references; it
 * works once per binding.
 */
package com.dramevik.dealstracker.subscription.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.dramevik.dealstracker.ebay.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubscriptionSettingsBottomSheet_ViewBinding implements Unbinder {
  /**
   * The bound instance; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private SubscriptionSettingsBottomSheet target;

  /**
   * These View fields exist only so unbind can remove listeners. For endAuctionInfoView and
   * pollingIntervalContainerView they are the only reference held, because the target has no field
   * for those views.
   */
  private View enableSwitchView;

  private View timeContainerView;

  private View mitaTiaSwitchView;

  private View onlyNewSwitchView;

  private View zeroBidsSwitchView;

  private View priceDropsSwitchView;

  private View binSwitchView;

  private View wakeMeUpSwitchView;

  private View progressContainerView;

  private View endAuctionInfoView;

  private View pollingIntervalContainerView;

  /**
   * Every id looked up here must exist under source. Utils.findRequiredView throws
   * IllegalStateException if a view is missing, and castView throws if it has the wrong type. In
   * both cases the quoted description ends up in the message. The layout and the target's fields
   * must therefore stay in step with this list.
   */
  public SubscriptionSettingsBottomSheet_ViewBinding(final SubscriptionSettingsBottomSheet target,
      View source) {
    this.target = target;

    View view;
    target.pollingIntervalDesc = Utils.findRequiredViewAsType(source, R.id.subscription_settings_polling_interval_desc, "field 'pollingIntervalDesc'", TextView.class);
    // The lookup and the cast are separate steps here, unlike findRequiredViewAsType above. The
    // same view is needed both as a typed SwitchCompat field and as a raw View for the listener.
    view = Utils.findRequiredView(source, R.id.notification_settings_enabled_switch, "field 'enableSwitch' and method 'onNotificationCheckedChanged'");
    target.enableSwitch = Utils.castView(view, R.id.notification_settings_enabled_switch, "field 'enableSwitch'", SwitchCompat.class);
    enableSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onNotificationCheckedChanged(isChecked);
      }
    });
    target.timeDesc = Utils.findRequiredViewAsType(source, R.id.notification_end_auction_time_desc, "field 'timeDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notification_end_auction_time_container, "field 'timeContainer' and method 'onEndTimeClicked'");
    target.timeContainer = Utils.castView(view, R.id.notification_end_auction_time_container, "field 'timeContainer'", ViewGroup.class);
    timeContainerView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. The target's handler receives the
    // clicked view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndTimeClicked(v);
      }
    });
    // Containers like this one are bound only as fields, with no listener. Toggling is handled by
    // the matching switch bound separately.
    target.mitaTiaContainer = Utils.findRequiredViewAsType(source, R.id.notification_night_hours_container, "field 'mitaTiaContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.notification_night_hours_switch, "field 'mitaTiaSwitch' and method 'onMitaTiaCheckedChanged'");
    target.mitaTiaSwitch = Utils.castView(view, R.id.notification_night_hours_switch, "field 'mitaTiaSwitch'", SwitchCompat.class);
    mitaTiaSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onMitaTiaCheckedChanged(isChecked);
      }
    });
    target.onlyNewContainer = Utils.findRequiredViewAsType(source, R.id.notification_only_new_container, "field 'onlyNewContainer'", ViewGroup.class);
    target.zeroBidsContainer = Utils.findRequiredViewAsType(source, R.id.notification_zero_bids_container, "field 'zeroBidsContainer'", ViewGroup.class);
    target.wakeMeUpContainer = Utils.findRequiredViewAsType(source, R.id.notification_wake_me_up_container, "field 'wakeMeUpContainer'", ViewGroup.class);
    target.priceDropsContainer = Utils.findRequiredViewAsType(source, R.id.notification_price_drops_container, "field 'priceDropsContainer'", ViewGroup.class);
    target.binSwitchContainer = Utils.findRequiredViewAsType(source, R.id.notification_bin_container, "field 'binSwitchContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.notification_only_new_switch, "field 'onlyNewSwitch' and method 'onOnlyNewCheckedChanged'");
    target.onlyNewSwitch = Utils.castView(view, R.id.notification_only_new_switch, "field 'onlyNewSwitch'", SwitchCompat.class);
    onlyNewSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onOnlyNewCheckedChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_zero_bids_switch, "field 'zeroBidsSwitch' and method 'onOnlyZeroBidsChanged'");
    target.zeroBidsSwitch = Utils.castView(view, R.id.notification_zero_bids_switch, "field 'zeroBidsSwitch'", SwitchCompat.class);
    zeroBidsSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onOnlyZeroBidsChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_price_drops_switch, "field 'priceDropsSwitch' and method 'onPriceDropsChanged'");
    target.priceDropsSwitch = Utils.castView(view, R.id.notification_price_drops_switch, "field 'priceDropsSwitch'", SwitchCompat.class);
    priceDropsSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPriceDropsChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_bin_switch, "field 'binSwitch' and method 'onBuyItNowChanged'");
    target.binSwitch = Utils.castView(view, R.id.notification_bin_switch, "field 'binSwitch'", SwitchCompat.class);
    binSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onBuyItNowChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_wake_me_up_switch, "field 'wakeMeUpSwitch' and method 'onWakeMeUpCheckedChanged'");
    target.wakeMeUpSwitch = Utils.castView(view, R.id.notification_wake_me_up_switch, "field 'wakeMeUpSwitch'", SwitchCompat.class);
    wakeMeUpSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onWakeMeUpCheckedChanged(isChecked);
      }
    });
    // progressContainer is stored as a plain View with no cast, so any view type with this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.notification_progress_container, "field 'progressContainer' and method 'onProgressContainerClick'");
    target.progressContainer = view;
    progressContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler is called without the clicked view, unlike onEndTimeClicked and
        // onPollingIntervalClicked.
        target.onProgressContainerClick();
      }
    });
    target.mitaTiaDescriptionText = Utils.findRequiredViewAsType(source, R.id.notification_night_hours_desc, "field 'mitaTiaDescriptionText'", TextView.class);
    // Bound only for its click handler; the description names just a method, and no target field
    // is set.
    view = Utils.findRequiredView(source, R.id.notification_end_auction_time_info, "method 'onEndAuctionInfoClicked'");
    endAuctionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndAuctionInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscription_settings_polling_interval_container, "method 'onPollingIntervalClicked'");
    pollingIntervalContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPollingIntervalClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the rest of the method still
    // has it. A repeated call sees null and throws instead.
    SubscriptionSettingsBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields stops the target from holding onto views after its own view
    // hierarchy is gone.
    target.pollingIntervalDesc = null;
    target.enableSwitch = null;
    target.timeDesc = null;
    target.timeContainer = null;
    target.mitaTiaContainer = null;
    target.mitaTiaSwitch = null;
    target.onlyNewContainer = null;
    target.zeroBidsContainer = null;
    target.wakeMeUpContainer = null;
    target.priceDropsContainer = null;
    target.binSwitchContainer = null;
    target.onlyNewSwitch = null;
    target.zeroBidsSwitch = null;
    target.priceDropsSwitch = null;
    target.binSwitch = null;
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
    ((CompoundButton) zeroBidsSwitchView).setOnCheckedChangeListener(null);
    zeroBidsSwitchView = null;
    ((CompoundButton) priceDropsSwitchView).setOnCheckedChangeListener(null);
    priceDropsSwitchView = null;
    ((CompoundButton) binSwitchView).setOnCheckedChangeListener(null);
    binSwitchView = null;
    ((CompoundButton) wakeMeUpSwitchView).setOnCheckedChangeListener(null);
    wakeMeUpSwitchView = null;
    progressContainerView.setOnClickListener(null);
    progressContainerView = null;
    endAuctionInfoView.setOnClickListener(null);
    endAuctionInfoView = null;
    // Removing click listeners breaks the link from the views to the anonymous listeners, which
    // capture the target.
    pollingIntervalContainerView.setOnClickListener(null);
    pollingIntervalContainerView = null;
  }
}
