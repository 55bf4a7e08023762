package app.chrome;

import android.app.Activity;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.WebViewConfigurator;

/**
 * The chrome client of the app's web pages. Pages that open a new window (the configurator allows
 * multiple windows) get a throw-away WebView set up like the main one, whose first URL is loaded in
 * the page that asked for the window.
 */
public class ProgressChromeClient extends WebChromeClient {

    private final Activity activity;
    private final WebViewConfigurator configurator;

    public ProgressChromeClient(Activity activity, WebViewConfigurator configurator) {
        this.activity = activity;
        this.configurator = configurator;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView window = new WebView(activity);
        configurator.configure(window.getSettings());
        window.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView newWindow, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                newWindow.destroy();
                return true;
            }
        });
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
        resultMsg.sendToTarget();
        return true;
    }
}
