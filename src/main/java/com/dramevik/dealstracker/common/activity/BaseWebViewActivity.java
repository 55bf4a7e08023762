/*
 * Hosts a WebView screen that loads a URL passed in its starting Intent, with pull-to-refresh, a
 * refresh indicator driven by page progress, and a floating close button. onCreate inflates the
 * layout, stores the URL matcher map, binds the three views, applies settings from the injected
 * WebViewConfigurator, and installs the chrome and web clients. It then wires the refresh and
 * close actions and loads the URL. Link clicks go through ActivityWebViewClient to dispatchUrl,
 * where the first matcher whose handler accepts the URL claims it. Two Handlers time the hiding of
 * the refresh spinner and the return of the close button, and onDestroy clears both.
 */
package com.dramevik.dealstracker.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dramevik.dealstracker.base.view.ObservableWebView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import app.chrome.ProgressChromeClient;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.link.MailtoUrlMatcher;
import app.link.MarketUrlMatcher;
import app.link.UrlMatcher;

import app.analytics.ScreenClickEvent;
import app.login2.ChainedUrlHandler;
import app.login2.LoginUrlHandler;
import app.links.ExternalUrlHandler;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.webview.WebViewConfigurator;
import analytics.AnalyticsSession;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class BaseWebViewActivity extends AppCompatActivity {

    /**
     * Holds the intent factory, so callers build the extras with the exact keys this activity
     * reads back.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Resolved on first access; SYNCHRONIZED guarantees a single initialization even if two
     * threads race. Null qualifier and parameters request the default definition.
     */
    private final Lazy webSettingsConfigurer = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SettingsProvider(this, null, null));
    private final Lazy actionHandler = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ActionHandlerProvider(this, null, null));
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity,
     * which for activities is the main thread, so posted runnables may touch views.
     */
    private final Handler refreshHandler = new Handler();
    /**
     * Assigned in onCreate; dispatchUrl throws if it runs before that.
     */
    private Map urlActionMap;
    private final Handler fabHandler = new Handler();

    private FloatingActionButton fabCloseView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ObservableWebView webView;

    /**
     * Subclasses can extend this and return their own instance from createWebViewClient to keep
     * URL dispatch and error handling.
     */
    public class ActivityWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(request, "request");
            Intrinsics.checkNotNullParameter(error, "error");
            super.onReceivedError(view, request, error);
            // Any reported load error stops the spinner; otherwise it would stay on because
            // progress may never reach 100.
            getSwipeRefreshLayout().setRefreshing(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(url, "url");
            // Returning true tells the WebView the app took the URL, so it does not load it;
            // unmatched URLs fall through to the default behaviour.
            if (handleUrl(BaseWebViewActivity.this, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url) ;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        // The layout must contain the webView, fabClose and swipeRefreshLayout ids, or the null
        // checks below throw.
        setContentView(getLayoutResId());
        // For this class, building the map calls getActionHandler, so the Koin lookup for
        // ExternalUrlHandler happens here during onCreate.
        urlActionMap = MapsKt.toMap(createUrlActionMap());

        View view = findViewById(ViewIds.webView);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        webView = (ObservableWebView) view;
        View view2 = findViewById(ViewIds.fabClose);
        Intrinsics.checkNotNullExpressionValue(view2, "findViewById(...)");
        fabCloseView = (FloatingActionButton) view2;
        View view3 = findViewById(ViewIds.swipeRefreshLayout);
        Intrinsics.checkNotNullExpressionValue(view3, "findViewById(...)");
        swipeRefreshLayout = (SwipeRefreshLayout) view3;
        // Settings are applied before any client is installed or any URL is loaded, so the first
        // page already uses them.
        WebViewConfigurator webViewConfigurator = getWebSettingsConfigurer();
        WebSettings settings = getWebView().getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "getSettings(...)");
        webViewConfigurator.configure(settings);
        // Each progress report also goes to updateProgress, which ties the pull-to-refresh spinner
        // to page loading.
        getWebView().setWebChromeClient(new ProgressChromeClient(this, getWebSettingsConfigurer()) {
            @Override
            public void onProgressChanged(WebView view2, int newProgress) {
                Intrinsics.checkNotNullParameter(view2, "view");
                super.onProgressChanged(view2, newProgress);
                BaseWebViewActivity.this.updateProgress(newProgress);
            }
        });

        // An overridable hook lets subclasses replace the client.
        getWebView().setWebViewClient(createWebViewClient());

        setupSwipeRefresh();
        setupFab(savedInstanceState);
        // This runs last, so the clients and the spinner logic are ready before the first load
        // starts.
        loadInitialUrl(savedInstanceState);
    }

    private final void setupSwipeRefresh() {
        // A pull reloads the current page; the spinner then follows the page progress through
        // updateProgress.
        getSwipeRefreshLayout().setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                BaseWebViewActivity.setupSwipeRefresh$lambda$0(BaseWebViewActivity.this);
            }
        });
    }

    private final void setupFab(Bundle savedInstanceState) {
        // A tap logs a click event and then finishes the activity.
        getFabCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseWebViewActivity.setupFab$lambda$1(BaseWebViewActivity.this, view);
            }
        });

        // Only on a fresh start. A recreated activity does not call show() here.
        if (savedInstanceState == null) {
            getFabCloseView().show();
        }
    }

    private final void loadInitialUrl(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // This key must match the one written by Companion.createIntent. With no extra,
            // nothing is loaded. On recreation, onRestoreInstanceState restores the WebView's
            // history instead of loading again.
            String url2 = getIntent().getStringExtra("BaseWebViewActivity.Url");
            if (url2 != null) {
                getWebView().loadUrl(url2);
            }
        }
    }

    // Shows the refresh indicator while loading and hides it shortly after the page completes.
    private final void updateProgress(int progress) {
        // Cancels any pending hide, so an earlier page's timer cannot switch off the spinner for a
        // new load. Example: 100 posts a hide at 750 ms; if 10 arrives at 300 ms, the hide is
        // dropped and the spinner stays on.
        refreshHandler.removeCallbacksAndMessages(null);
        if (progress != 100) {
            getSwipeRefreshLayout().setRefreshing(true);
            return;
        }

        // At 100 the spinner stays visible another 750 ms before it hides.
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                BaseWebViewActivity.updateProgress$lambda$2(BaseWebViewActivity.this);
            }
        }, 750L);
    }

    private final WebViewConfigurator getWebSettingsConfigurer() {
        return (WebViewConfigurator) this.webSettingsConfigurer.getValue();
    }

    private final ExternalUrlHandler getActionHandler() {
        return (ExternalUrlHandler) this.actionHandler.getValue();
    }

    /**
     * Hides the close button now and shows it again after 2500 ms. Repeated back presses clear the earlier callback, so
     * only the last press's 2500 ms wait applies.
     */
    private final void hideCloseFabTemporarily() {
        getFabCloseView().hide();
        fabHandler.removeCallbacksAndMessages(null);
        fabHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                BaseWebViewActivity.hideCloseFabTemporarily$lambda$3(BaseWebViewActivity.this);
            }
        }, 2500L);
    }

    private final boolean isCloseOnBackPressed() {
        // Defaults to false when the Intent does not carry the extra.
        return getIntent().getBooleanExtra("BaseWebViewActivity.CloseOnBackPressed", false);
    }

    protected int getLayoutResId() {
        return LayoutIds.baseWebViewActivity;
    }

    /**
     * Insertion order is the order dispatchUrl tries the matchers. The mailto entry gets no
     * callback; the market entry gets a callback that finishes this activity.
     */
    protected Map createUrlActionMap() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(new MailtoUrlMatcher(), new ChainedUrlHandler(getActionHandler(), null));
        linkedHashMap.put(new MarketUrlMatcher(), new ChainedUrlHandler(getActionHandler(), new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                BaseWebViewActivity.this.finish();
                return Unit.INSTANCE;
            }
        }));
        return linkedHashMap;
    }

    protected ActivityWebViewClient createWebViewClient() {
        return new ActivityWebViewClient();
    }

    /**
     * Throws until onCreate has assigned the view; the trailing return null is never reached.
     */
    public final FloatingActionButton getFabCloseView() {
        FloatingActionButton floatingActionButton = this.fabCloseView;
        if (floatingActionButton != null) {
            return floatingActionButton;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fabCloseView");
        return null;
    }

    public final SwipeRefreshLayout getSwipeRefreshLayout() {
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            return swipeRefreshLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
        return null;
    }

    public final ObservableWebView getWebView() {
        ObservableWebView observableWebView = this.webView;
        if (observableWebView != null) {
            return observableWebView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("webView");
        return null;
    }

    // True when some matcher accepts the url and its action handles it.
    private final boolean dispatchUrl(String url) {
        // Throws when called before onCreate has filled the map.
        Map urlActionMap = this.urlActionMap;
        if (urlActionMap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("urlActionMap");
            urlActionMap = null;
        }

        Iterable iterable = urlActionMap.entrySet();
        boolean z = iterable instanceof Collection;
        boolean z2 = false;
        // An empty map skips iteration and returns false, so the WebView loads the URL itself.
        if (!z || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            do {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                UrlMatcher urlMatcher = (UrlMatcher) entry.getKey();
                LoginUrlHandler urlAction = (LoginUrlHandler) entry.getValue();
                // Both must hold: a matcher that rejects the URL, or a handler that returns false,
                // lets the loop try the next entry.
                if (urlMatcher.matches(url) && urlAction.handleUrl(url)) {
                    z2 = true;
                    break;
                }
            } while (true);
        }
        return z2;
    }

    @Override
    public void onBackPressed() {
        // With the close flag set, or no back history, default back handling runs. Otherwise the
        // WebView steps back and the close button hides for 2500 ms.
        if (isCloseOnBackPressed() || !getWebView().canGoBack()) {
            super.onBackPressed();
        } else {
            hideCloseFabTemporarily();
            getWebView().goBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both Handlers stops the delayed spinner-hide and button-show runnables from
        // firing after the activity is destroyed.
        getWebView().destroy();
        refreshHandler.removeCallbacksAndMessages(null);
        fabHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the activity's pause and resume to the WebView.
        getWebView().onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the history saved in onSaveInstanceState; this pairs with loadInitialUrl
        // skipping the Intent URL on recreation.
        getWebView().restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWebView().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        getWebView().saveState(outState);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Bit 4 marks the third argument as omitted, so closeOnBackPressed falls back to false;
         * for example, i = 4 yields false, and i = 0 keeps the given value.
         */
        public static Intent createIntent$default(Companion companion, Context context, String str, boolean z, int i, Object obj) {
            if ((i & 4) != 0) {
                z = false;
            }
            return companion.createIntent(context, str, z);
        }

        public final Intent createIntent(Context context, String url, boolean closeOnBackPressed) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(url, "url");
            // Always targets BaseWebViewActivity itself, not a subclass.
            Intent intent = new Intent(context, BaseWebViewActivity.class);
            intent.putExtra("BaseWebViewActivity.Url", url);
            intent.putExtra("BaseWebViewActivity.CloseOnBackPressed", closeOnBackPressed);
            return intent;
        }

        private Companion() {
        }
    }

    private static final void setupSwipeRefresh$lambda$0(BaseWebViewActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getWebView().reload();
    }

    private static final void setupFab$lambda$1(BaseWebViewActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AnalyticsSession.getInstance().logEvent(new ScreenClickEvent("WebViewActivity", "Close"));
        this$0.finish();
    }

    private static final void updateProgress$lambda$2(BaseWebViewActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getSwipeRefreshLayout().setRefreshing(false);
    }

    private static final void hideCloseFabTemporarily$lambda$3(BaseWebViewActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getFabCloseView().show();
    }

    public static final Intent newIntent(Context context, String str, boolean z) {
        return companion.createIntent(context, str, z);
    }

    /**
     * Lets the inner client reach the private dispatchUrl.
     */
    public static final boolean handleUrl(BaseWebViewActivity baseWebViewActivity, String url) {
        return baseWebViewActivity.dispatchUrl(url) ;
    }

    public static final void reportProgress(BaseWebViewActivity baseWebViewActivity, int i) {
        baseWebViewActivity.updateProgress(i);
    }
}
