/*
 * Connects AppWebViewActivity's view fields to views found in a layout and sends clicks on the two
 * action buttons and the message text to the activity's handlers through debouncing listeners. The
 * constructor does all the lookups at once; unbind reverses them, clearing the activity's fields
 * and the listeners, and may be called only once.
 */
package com.dramevik.dealstracker.webview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dramevik.dealstracker.ebay.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppWebViewActivity_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind, so a null value marks bindings that are already released.
     */
    private AppWebViewActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View fabView;
    private View fabShareView;
    private View messageView;

    public AppWebViewActivity_ViewBinding(final AppWebViewActivity activity, View source) {
        this.target = activity;

        View view;
        // A required lookup throws if the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.web_view_floating_external, "field 'fab' and method 'onFabClick'");
        activity.fab = Utils.castView(view, R.id.web_view_floating_external, "field 'fab'", FloatingActionButton.class);
        this.fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onFabClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.web_view_floating_share, "field 'fabShare' and method 'onFabShareClick'");
        activity.fabShare = Utils.castView(view, R.id.web_view_floating_share, "field 'fabShare'", FloatingActionButton.class);
        this.fabShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onFabShareClick(clickedView);
            }
        });
        // An optional lookup leaves fabClose null when the layout has no such view.
        activity.fabClose = Utils.findOptionalViewAsType(source, R.id.web_view_floating_close, "field 'fabClose'", FloatingActionButton.class);
        view = Utils.findRequiredView(source, R.id.message_to_user_text, "field 'messageToTheUserTextView' and method 'onBottomMessageTextClick'");
        activity.messageToTheUserTextView = Utils.castView(view, R.id.message_to_user_text, "field 'messageToTheUserTextView'", TextView.class);
        this.messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onBottomMessageTextClick();
            }
        });
        // The container is optional too, so the activity's field is null when the layout lacks it.
        activity.messageToTheUserContainer = Utils.findOptionalViewAsType(source, R.id.message_to_user_container, "field 'messageToTheUserContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        AppWebViewActivity target = this.target;
        // A second unbind reaches this check and throws instead of clearing the fields again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fab = null;
        target.fabShare = null;
        target.fabClose = null;
        target.messageToTheUserTextView = null;
        target.messageToTheUserContainer = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        this.fabView.setOnClickListener(null);
        this.fabView = null;
        this.fabShareView.setOnClickListener(null);
        this.fabShareView = null;
        this.messageView.setOnClickListener(null);
        this.messageView = null;
    }
}
