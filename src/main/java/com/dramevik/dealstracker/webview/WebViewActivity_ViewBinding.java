/*
 * Binds WebViewActivity's views from a layout root. The constructor looks up each required view by
 * id, stores it in the activity's field, and wires the two buttons and the message text to the
 * activity's click handlers. It keeps the clicked views so that unbind can detach their listeners
 * and null every field. unbind works once and throws if called again.
 */
package com.dramevik.dealstracker.webview;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevik.dealstracker.base.view.ObservableWebView;
import com.dramevik.dealstracker.ebay.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {

	protected T target;

	private View fabView;

	private View fabShareView;

	private View messageTextView;

	/**
	 * Each lookup fails with an exception that names the field when the id is missing from the
	 * layout or the view has the wrong type.
	 */
	public WebViewActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ObservableWebView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.web_view_swipe_to_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.web_view_floating_external, "field 'fab' and method 'onFabClick'");
		target.fab = Utils.castView(view, R.id.web_view_floating_external, "field 'fab'", FloatingActionButton.class);
		fabView = view;
		// Debouncing listeners are used, so a second tap that arrives in the same moment as the
		// first is dropped.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onFabClick(p0);
			}
		});
        view = Utils.findRequiredView(source, R.id.web_view_floating_share, "field 'fabShare' and method 'onFabShareClick'");
        target.fabShare = Utils.castView(view, R.id.web_view_floating_share, "field 'fabShare'", FloatingActionButton.class);
        fabShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabShareClick(p0);
            }
        });
		view = Utils.findRequiredView(source, R.id.message_to_user_text, "field 'messageToTheUserTextView' and method 'onBottomMessageTextClick'");
		target.messageToTheUserTextView = Utils.castView(view, R.id.message_to_user_text, "field 'messageToTheUserTextView'", TextView.class);
		messageTextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The clicked view is not passed on, because onBottomMessageTextClick takes no
				// argument.
				target.onBottomMessageTextClick();
			}
		});
		target.messageToTheUserContainer = Utils.findRequiredViewAsType(source, R.id.message_to_user_container, "field 'messageToTheUserContainer'", ViewGroup.class);
	}

	@Override
	public void unbind() {
		T t = this.target;
		// Target is nulled at the end of unbind, so a second call reaches this throw.
		if (t == null) throw new IllegalStateException("Bindings already cleared.");

		t.webView = null;
		t.swipeRefreshLayout = null;
		t.fab = null;
		t.fabShare = null;
		t.messageToTheUserTextView = null;
		t.messageToTheUserContainer = null;

		// Listeners are removed before the view references are dropped, so the views no longer
		// hold callbacks into the activity.
		fabView.setOnClickListener(null);
		fabView = null;
        fabShareView.setOnClickListener(null);
        fabShareView = null;
		messageTextView.setOnClickListener(null);
		messageTextView = null;

		this.target = null;
	}
}
