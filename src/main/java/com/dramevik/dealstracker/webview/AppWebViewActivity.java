/*
 * Shows the page whose URL arrives in the launching intent inside the base class's web view, with
 * floating buttons to open that URL in another app or share it, and a bottom message bar driven by
 * a BottomMessagePresenter. The presenter, configuration and analytics come from Koin in the
 * constructor, and the presenter receives this activity as its view. onCreate binds views, then
 * attaches the presenter, hooks up scrolling and loads the URL on a first launch only. onStart and
 * onStop report visibility to the presenter, and onDestroy detaches it and unbinds the views.
 */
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
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.parameter.ParametersHolder;
import app.links.ExternalUrlHandler;
import app.message.BottomMessagePresenter;
import app.message.BottomMessageView;
import org.koin.java.KoinJavaComponent;
import deals.ui.ShareHelper;
import app.text.TextFormatter;
import events.ScreenViewEvent;

import java.util.Map;

public class AppWebViewActivity extends BaseWebViewActivity implements BottomMessageView {


    /**
     * Built by Koin with this activity as its parameter, but only attached as a view in onCreate,
     * so it must not call back into the view before then.
     */
    private final BottomMessagePresenter webViewPresenter;

    @BindView(R.id.web_view_floating_external)
    FloatingActionButton fab;

    @BindView(R.id.web_view_floating_share)
    FloatingActionButton fabShare;

    @BindView(R.id.web_view_floating_close)
    FloatingActionButton fabClose;

    @BindView(R.id.message_to_user_container)
    ViewGroup messageToTheUserContainer;

    @BindView(R.id.message_to_user_text)
    TextView messageToTheUserTextView;

    private Unbinder unbinder;

    /**
     * Reads the extra that createIntent writes, so the key must match in both places; it is null
     * if the activity was started without that extra.
     */
    private String getUrl() {
        return getIntent().getStringExtra("AppWebViewActivity.Url");
    }

    public static Intent createIntent(Context context, String url) {
        Intent i = new Intent(context, AppWebViewActivity.class);
        i.putExtra("AppWebViewActivity.Url", url);
        return i;
    }

    private void openInExternalApp() {

        // A false result from openUrl is reported with a short snackbar anchored on the web view,
        // and nothing else happens.
        if (!KoinJavaComponent.<ExternalUrlHandler>get(ExternalUrlHandler.class).openUrl(getUrl())) {
            Snackbar.make(getWebView(), R.string.no_app_to_handle, Snackbar.LENGTH_SHORT).show();
        }
    }

    private ParametersHolder provideActivityComponent() {
        // Supplies this activity as the single Koin parameter for building the presenter's
        // definition.
        return ParametersHolderKt.parametersOf(this);
    }


    // Toggles the floating buttons depending on whether the page is scrolled to the top
    private void onWebViewScrolled(WebView webView, int l, int t, int oldl, int oldt) {

        // t is the new vertical scroll offset, so the external and share buttons are visible only
        // at the very top: scrolling to 120 hides both, and returning to 0 shows them again, while
        // the close button is never touched.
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
        webViewPresenter.attach(this);
        // Passes whether state is being restored, so the presenter can tell a recreation from a
        // first launch.
        webViewPresenter.onViewAttached(savedInstanceState != null);
    }

    private final AppConfiguration appComponent;
    private final Analytics analyticsTracker;

    public AppWebViewActivity() {

        // These lookups run in the constructor, before onCreate, so the Koin graph must already be
        // available when the system instantiates the activity.
        webViewPresenter = KoinJavaComponent.get(
                BottomMessagePresenter.class,
                null,
                this::provideActivityComponent
        );

        appComponent = KoinJavaComponent.get(AppConfiguration.class);
        analyticsTracker = KoinJavaComponent.get(Analytics.class);
    }

    @OnClick
    public void onBottomMessageTextClick() {

        // The click is logged before the presenter handles the action.
        analyticsTracker.logEvent(new ScreenClickEvent(AppWebViewActivity.class.getSimpleName(), "BottomMessage"));

        webViewPresenter.onMessageAction();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_app_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound before the presenter is attached, because presenter callbacks such as
        // showMessage and setLoading write to bound views.
        unbinder = ButterKnife.bind(this);

        initPresenter(savedInstanceState);

        getWebView().setOnScrollChangeListener(this::onWebViewScrolled);

        // On recreation the start URL is not loaded again and the screen view is not logged a
        // second time.
        if (savedInstanceState == null) {
            loadStartUrl();

            analyticsTracker.logEvent(new ScreenViewEvent("WebViewActivity"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is detached first, and views are unbound last so the
        // presenter never sees cleared fields.
        webViewPresenter.detach();

        unbinder.unbind();
    }

    public static void start(Activity activity, String url) {
        Intent i = createIntent(activity, url);
        activity.startActivity(i);
    }


    @OnClick
    public void onFabClick(View view) {

        analyticsTracker.logEvent(new ScreenClickEvent(AppWebViewActivity.class.getSimpleName(), "External"));

        openInExternalApp();
    }

    @OnClick
    public void onFabShareClick(View view) {

        analyticsTracker.logEvent(new ScreenClickEvent(AppWebViewActivity.class.getSimpleName(), "Share"));

        String textToTransform;
        // The plugin is created again on each share; a null formatter means the raw URL is shared
        // unchanged.
        TextFormatter textFormatter = appComponent.createPlugin().getTemplateProvider();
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
        // The presenter sees the screen as visible only between onStart and onStop.
        webViewPresenter.setUserVisible(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        webViewPresenter.setUserVisible(false);
    }

    /** The screen's loading indicator is the pull-to-refresh spinner. */
    @Override
    public void setLoading(boolean loading) {
        getSwipeRefreshLayout().setRefreshing(loading);
    }

    @Override
    public void showMessage(String message) {

        // message must not be null; an empty string hides the whole container, while any other
        // text shows both the container and the text view.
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

        // Plugin entries are added after the base entries, so putAll lets a plugin key replace a
        // base key with the same name.
        Map map = super.createUrlActionMap();
        map.putAll(appComponent.createPlugin().getSettingsProvider().buildMap(this));

        return map;
    }
}
