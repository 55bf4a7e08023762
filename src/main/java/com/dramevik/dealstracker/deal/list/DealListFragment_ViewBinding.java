/*
 * Wires the deal list screen's views into a DealListFragment. The constructor assigns eight view
 * fields on the target by id from the given root view and attaches three listeners. The
 * highlighted-only checkbox sends its checked state to onHighlightedChanged. The user-message text
 * calls onMessageToTheUserClicked, and the settings button, which has no field of its own, calls
 * onNotificationSettingsClicked. The constructor must run before unbind(), which reverses both the
 * field assignments and the listeners.
 */
package com.dramevik.dealstracker.deal.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevik.dealstracker.base.view.DialogSpinner;
import com.dramevik.dealstracker.base.view.RecyclerViewEmptySupport;
import com.dramevik.dealstracker.ebay.R;

/**
 * Binds DealListFragment's views and click handlers onto the target. unbind() undoes every assignment
 * made here, and it may run only once.
 */
public class DealListFragment_ViewBinding<T extends DealListFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind() reads it to know what to clear and nulls it
     * last.
     */
    protected T target;
    /**
     * Views that got listeners are kept here so unbind() can detach those listeners even after the
     * target's fields are nulled.
     */
    private View highlightedOnlyView;
    private View messageToUserTextView;
    private View notificationSettingsFab;

    public DealListFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.recyclerView = Utils.b(source, R.id.my_deals_list, "field 'recyclerView'", RecyclerViewEmptySupport.class);
        target.subscriptionSpinner = Utils.b(source, R.id.deals_spinner, "field 'subscriptionSpinner'", DialogSpinner.class);
        target.swipeRefreshLayout = Utils.b(source, R.id.deals_list_swipe_to_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.filterSpinner = Utils.b(source, R.id.filter_spinner, "field 'filterSpinner'", DialogSpinner.class);
        target.noDealContainer = Utils.b(source, R.id.my_deals_empty, "field 'noDealContainer'", ViewGroup.class);
        View view = Utils.a(source, R.id.higlighted_only_filter, "field 'highlightedOnlyCheckbox' and method 'onHighlightedChanged'");
        target.highlightedOnlyCheckbox = Utils.findRequiredViewAsType(view, R.id.higlighted_only_filter, "field 'highlightedOnlyCheckbox'", CheckBox.class);
        this.highlightedOnlyView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onHighlightedChanged(isChecked);
            }
        });
        // The local variable is reused, so each view that gets a listener is first saved in its
        // own field before the variable is overwritten.
        view = Utils.a(source, R.id.message_to_user_text, "field 'messageToUserText' and method 'onMessageToTheUserClicked'");
        target.messageToUserText = Utils.findRequiredViewAsType(view, R.id.message_to_user_text, "field 'messageToUserText'", TextView.class);
        this.messageToUserTextView = view;
        // The clicked view argument is ignored; the fragment method takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View clickedView) {
                target.onMessageToTheUserClicked();
            }
        });
        // bottomContainer gets no listener, so unbind() only has to null the field.
        target.bottomContainer = Utils.a(source, R.id.higlighted_only_filter_container, "field 'bottomContainer'");
        // No target field receives this view; only this binding's notificationSettingsFab field
        // keeps it, so the listener can be removed later.
        view = Utils.a(source, R.id.my_deals_list_settings_fab, "method 'onNotificationSettingsClicked'");
        this.notificationSettingsFab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View clickedView) {
                target.onNotificationSettingsClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() call lands here, because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target's fields are nulled first; the views held by this binding are still needed
        // below to detach their listeners.
        target.recyclerView = null;
        target.subscriptionSpinner = null;
        target.swipeRefreshLayout = null;
        target.filterSpinner = null;
        target.noDealContainer = null;
        target.highlightedOnlyCheckbox = null;
        target.messageToUserText = null;
        target.bottomContainer = null;
        ((CompoundButton) this.highlightedOnlyView).setOnCheckedChangeListener(null);
        this.highlightedOnlyView = null;
        this.messageToUserTextView.setOnClickListener(null);
        this.messageToUserTextView = null;
        this.notificationSettingsFab.setOnClickListener(null);
        this.notificationSettingsFab = null;
        this.target = null;
    }
}
