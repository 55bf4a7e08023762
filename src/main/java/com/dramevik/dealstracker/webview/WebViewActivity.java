/*
 * Shows a page URL from the launching intent in a WebView screen that can carry ads, with
 * pull-to-refresh, a bottom message bar and two buttons that open or share the page. Page progress
 * drives the refresh spinner. URL loads are first offered to matcher/handler pairs, which can send
 * mailto and market links out of the app. A presenter resolved from Koin feeds messages and
 * loading state back through the BottomMessageView methods. Lifecycle callbacks pass pause,
 * resume, save and restore to the WebView and report visibility to the presenter.
 */
package com.dramevik.dealstracker.webview;

import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import deals.ui.ShareHelper;
import com.dramevik.dealstracker.base.view.ObservableWebView;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import app.links.ExternalUrlHandler;
import com.dramevik.dealstracker.ebay.R;
import app.message.BottomMessageView;
import app.message.BottomMessagePresenter;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;
import app.text.TextFormatter;
import app.login2.ChainedUrlHandler;
import app.login2.LoginUrlHandler;
import app.link.MarketUrlMatcher;
import app.link.MailtoUrlMatcher;
import app.link.UrlMatcher;
import config.AppConfiguration;
import ads.AdActivity;
import analytics.AnalyticsSession;
import events.ScreenViewEvent;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends AdActivity implements BottomMessageView {


	/**
	 * Intent extra key that carries the URL from createIntent to getUrl.
	 */
	private static final String KEY_URL = "WebViewActivity.Url";

	@BindView(R.id.web_view)
	ObservableWebView webView;

	@BindView(R.id.web_view_swipe_to_refresh)
	SwipeRefreshLayout swipeRefreshLayout;

	@BindView(R.id.web_view_floating_external)
	FloatingActionButton fab;

	@BindView(R.id.web_view_floating_share)
	FloatingActionButton fabShare;

	@BindView(R.id.message_to_user_text)
	TextView messageToTheUserTextView;

	@BindView(R.id.message_to_user_container)
	ViewGroup messageToTheUserContainer;

	private Unbinder unbinder;

	// each matcher selects the action that handles a matching URL
	private final Map<UrlMatcher, LoginUrlHandler> webViewHandlers = new HashMap<>();

	/**
	 * Holds only the delayed stopRefreshing posts; they are cleared on each progress update and in
	 * onDestroy.
	 */
	private final Handler handler = new Handler();

	/**
	 * Resolved from Koin when the activity object is constructed, before onCreate runs.
	 */
	private final RemotePreferenceManager adsConfig = KoinJavaComponent.get(RemotePreferenceManager.class);

	private BottomMessagePresenter presenter;

	/**
	 * Builds the only intent shape this screen reads: the URL in the KEY_URL extra.
	 */
	public static Intent createIntent(Context context, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(KEY_URL, url);
		return intent;
	}

	public static void start(Activity activity, String url) {
		activity.startActivity(createIntent(activity, url));
	}

	@OnClick
	public void onBottomMessageTextClick() {
		presenter.onMessageAction();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		applyAdsSetting();

		setContentView(R.layout.activity_web_view);

		// ButterKnife.bind must follow setContentView and precede any use of the bound fields
		// below.
		setupWebViewHandlers();

		unbinder = ButterKnife.bind(this);

		initPresenter(savedInstanceState);

		swipeRefreshLayout.setOnRefreshListener(() -> reloadPage());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				onProgressUpdate(newProgress);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading the URL itself; unmatched URLs
				// fall through to default loading.
				boolean handled = shouldOpenInApp(url);

				if(handled) {
					return true;
				}

				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		// Both buttons are shown only while the page is scrolled to the very top.
		webView.setOnScrollChangeListener((WebView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
			if(scrollY == 0) {
				fab.show();
                fabShare.show();
			} else {
				fab.hide();
                fabShare.hide();
			}
		});

		// On recreation the WebView history comes back through onRestoreInstanceState, so the URL
		// is loaded and the screen view logged only on a fresh start.
		if(savedInstanceState == null) {
			loadUrl();
			AnalyticsSession.getInstance().logEvent(new ScreenViewEvent("WebViewActivity"));
		}

	}

	/**
	 * The map is a HashMap, so matchers are tried in no fixed order. The first matching handler
	 * that returns true ends the search.
	 */
	private boolean shouldOpenInApp(String url) {
		for(Map.Entry<UrlMatcher, LoginUrlHandler> entry : webViewHandlers.entrySet())  {
			UrlMatcher chain = entry.getKey();
			if(chain.matches(url)) {
				if(entry.getValue().handleUrl(url)) {
					return true;
				}
			}
		}
		return false;
	}
	private void onProgressUpdate(int progress) {
		// Clears any pending stop so that a load that has restarted keeps its spinner. At 100
		// percent the spinner stops after 500 ms.
		handler.removeCallbacksAndMessages(null);
		boolean finished = progress == 100;
		if(finished) {
			handler.postDelayed(() -> stopRefreshing(), 500);
		} else {
			swipeRefreshLayout.setRefreshing(true);
		}
	}

	private void applyAdsSetting() {
		boolean flag = adsConfig.getBoolean(RemoteConfigKey.EXTERNAL_SITES_ADS_ENABLED);

		setAdsEnabled(flag);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		presenter.detach();

		handler.removeCallbacksAndMessages(null);
		webView.destroy();
		// The handler is cleared before unbinding so that a delayed stopRefreshing cannot reach a
		// cleared swipeRefreshLayout field.
		unbinder.unbind();
	}

	private void loadUrl() {
		String url = getUrl();
		webView.loadUrl(url);
	}

	private void initPresenter(Bundle savedInstanceState) {
		// The presenter receives this activity as its Koin parameter. onViewAttached is told
		// whether the screen is being restored.
		presenter = KoinJavaComponent.get(BottomMessagePresenter.class, null, () -> ParametersHolderKt.parametersOf(this));
		presenter.attach(this);
		presenter.onViewAttached(savedInstanceState != null);
	}

	private void setupWebViewHandlers() {
		// Both handlers delegate to the ExternalUrlHandler. Only the market one is given a
		// callback, and that callback finishes this screen.
		webViewHandlers.put(new MailtoUrlMatcher(), new ChainedUrlHandler(KoinJavaComponent.get(ExternalUrlHandler.class), null));
		webViewHandlers.put(new MarketUrlMatcher(), new ChainedUrlHandler(KoinJavaComponent.get(ExternalUrlHandler.class), () -> finishActivity()));
	}

	private String getUrl() {
		return getIntent().getStringExtra(KEY_URL);
	}

	/**
	 * Has a Kotlin Unit return type so it can be passed as a Kotlin function to ChainedUrlHandler;
	 * it returns null.
	 */
	final Unit finishActivity() {
		finish();
		return null;
	}

	private void openInExternalApp() {
		// Opens the intent's original URL, not the page the user has navigated to. A snackbar
		// reports when no app can take it.
		boolean opened = KoinJavaComponent.<ExternalUrlHandler>get(ExternalUrlHandler.class).openUrl(getUrl());
		if(!opened) {
			Snackbar.make(webView, R.string.no_app_to_handle, Snackbar.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView's history and leaves the screen only when there is none
		// left.
		if(webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@OnClick
	public void onFabClick(View view) {
		openInExternalApp();
	}

    @OnClick
    public void onFabShareClick(View view) {
        // If the configuration supplies a text template, the shared text is the URL formatted
        // through it; otherwise it is the bare URL.
        TextFormatter link = KoinJavaComponent.<AppConfiguration>get(AppConfiguration.class).createPlugin().getTemplateProvider();
        if(link != null) {
            ShareHelper.shareText(this, link.format(getUrl()), "WebViewActivity");
        } else {
            ShareHelper.shareText(this, getUrl(), "WebViewActivity");
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		webView.restoreState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Tells the presenter the screen is visible between onStart and onStop.
		presenter.setUserVisible(true);
	}

	@Override
	protected void onStop() {
		super.onStop();

		presenter.setUserVisible(false);
	}

	final Activity getActivity() {
		return this;
	}

	final Activity getHostActivity() {
		return this;
	}

	final void stopRefreshing() {
		swipeRefreshLayout.setRefreshing(false);
	}

	final void reloadPage() {
		webView.reload();
	}

	public void onActionRequested(int actionResId, int requestCode, Runnable onFinished) {

	}

	public void onStateChanged(Object viewEvent) {

	}

	public void onCountChanged(int count) {

	}

	/** The screen's loading indicator is the pull-to-refresh spinner. */
	@Override
	public void setLoading(boolean loading) {
		// Pull-to-refresh spinner doubles as the presenter's loading indicator.
		swipeRefreshLayout.setRefreshing(loading);
	}

	@Override
	public void showMessage(String message) {
		// An empty message hides the whole bar; any other text shows the container and the text
		// view.
		if(message.isEmpty()) {
			messageToTheUserContainer.setVisibility(View.GONE);
		} else {
			messageToTheUserContainer.setVisibility(View.VISIBLE);
			messageToTheUserTextView.setVisibility(View.VISIBLE);
			messageToTheUserTextView.setText(message);
		}
	}

	public void onFlagChanged(boolean flag) {

	}

}
