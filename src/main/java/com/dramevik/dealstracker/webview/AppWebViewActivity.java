package com.dramevik.dealstracker.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.dramevik.dealstracker.common.activity.BaseWebViewActivity;
import com.dramevik.dealstracker.ebay.R;

import analytics.Analytics;
import app.analytics.ScreenClickEvent;
import config.AppConfiguration;
import di.bids.ComponentFactory;
import di.bids.ParametersHolder;
import app.locator.Services;
import app.message.BottomMessagePresenter;
import app.message.BottomMessageView;
import service.ServiceLocator;
import deals.ui.ShareHelper;
import app.text.TextFormatter;
import events.ScreenViewEvent;

import java.util.Map;

/**
 * Shows the single URL passed in the intent extra and, as a BottomMessageView, displays text that
 * the presenter pushes to it.
 */
public class AppWebViewActivity extends BaseWebViewActivity implements BottomMessageView {


    private final BottomMessagePresenter webViewPresenter;

    @BindView
    FloatingActionButton fab;

    @BindView
    FloatingActionButton fabShare;

    @BindView
    FloatingActionButton fabClose;

    @BindView
    ViewGroup messageToTheUserContainer;

    @BindView
    TextView messageToTheUserTextView;

    private Unbinder unbinder;

    private String getUrl() {
        // The key must match the one written by createIntent. The result is null if the activity
        // was started without that extra.
        return getIntent().getStringExtra("AppWebViewActivity.Url");
    }

    public static Intent createIntent(Context context, String url) {
        Intent i = new Intent(context, AppWebViewActivity.class);
        i.putExtra("AppWebViewActivity.Url", url);
        return i;
    }

    private void openInExternalApp() {

        // A short snackbar on the web view is the only feedback when no app accepts the URL.
        if (!Services.getInstance().tryOpenInApp(this, getUrl())) {
            Snackbar.make(getWebView(), R.string.no_app_to_handle, Snackbar.LENGTH_SHORT).show();
        }
    }

    private ParametersHolder provideActivityComponent() {
        return ComponentFactory.create(this);
    }


    // Toggles the floating buttons depending on whether the page is scrolled to the top
    private void onWebViewScrolled(WebView webView, int l, int t, int oldl, int oldt) {

        // t is the new vertical scroll offset, and only exactly 0 counts as scrolled to the top.
        if (t == 0) {
            fab.show();
            fabShare.show();
        } else {
            fab.hide();
            fabShare.hide();
        }
    }

    private void loadStartUrl() {
        String url = getUrl();
        getWebView().loadUrl(url);
    }

    private void initPresenter(Bundle savedInstanceState) {
        webViewPresenter.attachView(this);
        // A non-null bundle means the activity is being recreated, and the presenter is told so.
        webViewPresenter.setRestored(savedInstanceState != null);
    }

    private final AppConfiguration appComponent;
    private final Analytics analyticsTracker;

    public AppWebViewActivity() {

        // The presenter is obtained in the constructor, before onCreate, so it must not need any
        // views at this point.
        webViewPresenter = ServiceLocator.provide(
                BottomMessagePresenter.class,
                null,
                this::provideActivityComponent
        );

        appComponent = ServiceLocator.get(AppConfiguration.class);
        analyticsTracker = ServiceLocator.get(Analytics.class);
    }

    @OnClick
    public void onBottomMessageTextClick() {

        analyticsTracker.track(new ScreenClickEvent(AppWebViewActivity.class.getSimpleName(), "BottomMessage"));

        webViewPresenter.onMessageAction();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_app_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must precede initPresenter, because showMessage writes to the bound views once
        // the presenter is attached.
        unbinder = ButterKnife.bind(this);

        initPresenter(savedInstanceState);

        getWebView().setOnScrollChangeListener(this::onWebViewScrolled);

        // This runs only on first creation, so recreation neither reloads the start URL nor counts
        // a second screen view.
        if (savedInstanceState == null) {
            loadStartUrl();

            analyticsTracker.track(new ScreenViewEvent("WebViewActivity"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is detached before it is destroyed, and views are unbound last so the
        // presenter never sees cleared fields.
        webViewPresenter.detachView();
        webViewPresenter.destroy();

        unbinder.unbind();
    }

    public static void start(Activity activity, String url) {
        Intent i = createIntent(activity, url);
        activity.startActivity(i);
    }


    @OnClick
    public void onFabClick(View view) {

        analyticsTracker.track(new ScreenClickEvent(AppWebViewActivity.class.getSimpleName(), "External"));

        openInExternalApp();
    }

    @OnClick
    public void onFabShareClick(View view) {

        analyticsTracker.track(new ScreenClickEvent(AppWebViewActivity.class.getSimpleName(), "Share"));

        String textToTransform;
        TextFormatter textFormatter = appComponent.getComponent().getTextFormatter();
        // With no formatter, the raw URL is shared unchanged.
        if (textFormatter != null) {
            textToTransform = textFormatter.format(getUrl());
        } else {
            textToTransform = getUrl();
        }
        ShareHelper.shareText(this, textToTransform, "WebViewActivity");
    }

    @Override
    protected void onStart() {
        super.onStart();
        webViewPresenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        webViewPresenter.stop();
    }

    @Override
    public void showMessage(String message) {

        // The message must be non-null. An empty message hides the whole container rather than
        // showing blank text.
        if (message.isEmpty()) {
            messageToTheUserContainer.setVisibility(View.GONE);
        } else {
            messageToTheUserContainer.setVisibility(View.VISIBLE);
            messageToTheUserTextView.setVisibility(View.VISIBLE);
            messageToTheUserTextView.setText(message);
        }
    }

    @Override
    protected Map createUrlActionMap() {

        Map map = super.createUrlActionMap();
        // App-specific URL actions are added after the base ones, so they replace base entries
        // that have the same key.
        map.putAll(appComponent.getComponent().getUrlActionProvider().getUrlActions(this));

        return map;
    }
}
