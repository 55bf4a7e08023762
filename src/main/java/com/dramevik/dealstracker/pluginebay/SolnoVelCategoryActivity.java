/*
 * Lets the user browse category pages in a WebView and returns the chosen category id as a
 * "&_sacat=" result. A CategoryPresenter, built with start, category and result page handlers,
 * decides which URLs the WebView may load and reacts to each finished page. It talks back through
 * viewCallback to load URLs, enable or disable the floating confirm button, ask for confirmation,
 * or finish with a result. The floating button and requestConfirmation both open one
 * ConfirmDialog, found by its tag, and that dialog's login and logout callbacks are passed on to
 * the presenter. A main-frame load error schedules a reload on a shared Handler, which is cleared
 * on destroy.
 */
package com.dramevik.dealstracker.pluginebay;

import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.graphics.Bitmap;
import android.widget.ProgressBar;

import com.dramevik.dealstracker.pluginbase.PluginCategoryActivity;
import com.dramevik.dealstracker.pluginebay.category.CategoryPresenter;
import com.dramevik.dealstracker.pluginebay.category.CategoryViewCallback;
import com.dramevik.dealstracker.pluginebay.category.dialog.ConfirmDialog;
import com.dramevik.dealstracker.pluginebay.category.page.handler.CategoryPageHandler;
import com.dramevik.dealstracker.pluginebay.category.page.handler.ResultPageHandler;
import com.dramevik.dealstracker.pluginebay.category.page.handler.StartPageHandler;

public class SolnoVelCategoryActivity extends PluginCategoryActivity implements ConfirmDialog.Listener {

  WebView webView;

  ProgressBar progressBar;

  private FloatingActionButton floatingButton;

  CategoryPresenter presenter;

  /**
   * Created on the thread that constructs the activity, the main thread. It only carries the
   * delayed reload that follows a load error.
   */
  final Handler handler = new Handler();

  private void onFloatingButtonClicked(View view) {
    showConfirmDialog();
  }

  private void showConfirmDialog() {
    // Looking up the tag first keeps a second dialog from opening, for example on a double tap or
    // when the fragment manager has restored an existing dialog.
    Fragment dialog = getFragmentManager().findFragmentByTag("PluginCategoryActivity.EbayCategoryConfirmDialogTag");

    if (dialog == null) {
      ConfirmDialog
          .newInstance()
          .show(getFragmentManager(), "PluginCategoryActivity.EbayCategoryConfirmDialogTag");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ebay_category);

    // viewCallback is a field initialised at construction, so it is already non-null here even
    // though the views are looked up afterwards.
    presenter = new CategoryPresenter(
        StartPageHandler.class,
        viewCallback,
        new StartPageHandler(getLocationType()),
        new CategoryPageHandler(getLocationType()),
        new ResultPageHandler(getLocationType()));

    progressBar = (ProgressBar) findViewById(R.id.ebay_progress);
    webView = (WebView) findViewById(R.id.category_webivew);
    floatingButton = (FloatingActionButton) findViewById(R.id.web_view_floating_button);

    // The button stays hidden until the presenter enables it through setConfirmEnabled.
    floatingButton.setVisibility(View.INVISIBLE);
    floatingButton.setOnClickListener(this::onFloatingButtonClicked);

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
      }

      @Override
      public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
      }
    });

    webView.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The presenter decides for every navigation; returning true means the WebView does not
        // load that URL itself.
        return presenter.shouldOverrideUrlLoading(url);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The presenter is told about the finished page before the progress bar is hidden.
        presenter.onPageFinished(url);
        progressBar.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors on subresources are ignored; only a failed main-frame load leads to a retry.
        if (!request.isForMainFrame()) return;
        progressBar.setVisibility(View.INVISIBLE);
        // Pending callbacks are removed first, so repeated errors leave just one reload scheduled,
        // 2000 ms after the latest error.
        handler.removeCallbacksAndMessages(null);
        // retry the current page after a short delay
        handler.postDelayed(() -> reloadPage(), 2000);
      }

      final void reloadPage() {
        webView.loadUrl(webView.getUrl());
      }
    });

    // Runs only after the WebView, its clients and the button are set up, because the callback the
    // presenter may drive uses webView and floatingButton.
    presenter.onCreate(savedInstanceState);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The presenter saves its own state next to the WebView's. On recreation it gets that state
    // back through onCreate, while onRestoreInstanceState restores only the WebView.
    webView.saveState(outState);
    presenter.saveState(outState);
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
  protected void onPause() {
    super.onPause();
    webView.onPause();
  }

  @Override
  public void onLoginRequired() {
    presenter.login();
  }

  @Override
  public void onLogoutRequired() {
    presenter.logout();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    webView.destroy();
    // Removing pending callbacks keeps a scheduled retry from calling loadUrl on the WebView that
    // was just destroyed.
    handler.removeCallbacksAndMessages(null);
  }

  private final CategoryViewCallback viewCallback =
      new CategoryViewCallback() {

        @Override
        public void onCategorySelected(long selectedCategoryId) {
          // "_sacat" is the eBay search parameter for the category
          setResult(RESULT_OK, createResultIntent("&_sacat=" + selectedCategoryId));
          finish();
        }

        @Override
        public void loadUrl(String url) {
          webView.loadUrl(url);
        }

        @Override
        public void setConfirmEnabled(boolean show) {
          if(show) {
            floatingButton.a();
          } else {
            // When confirmation is disabled, any confirm dialog already open is dismissed as well.
            DialogFragment fragment = (DialogFragment) getFragmentManager()
                .findFragmentByTag("PluginCategoryActivity.EbayCategoryConfirmDialogTag");

            if (fragment != null) fragment.dismiss();

            floatingButton.b();
          }
          // The enabled state follows show in both branches.
          floatingButton.setEnabled(show);
        }

        @Override
        public void requestConfirmation() {
          showConfirmDialog();
        }
      };
}
