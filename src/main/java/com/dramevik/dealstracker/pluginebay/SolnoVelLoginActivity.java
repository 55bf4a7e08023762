/*
 * Shows the site's sign-in page in a WebView and ends with RESULT_OK once a finished page looks
 * signed in. Each finished URL is checked in turn. A URL containing "lgt=1" counts as a logout:
 * the login page is reloaded, a toast is shown and LoginStateNotifier is told. Any other URL
 * without "signin." counts as logged in and closes the activity. The menu's log-out item loads the
 * logout URL for the current location type. The WebView's state is saved and restored across
 * recreation, and the login page is loaded only on a fresh start.
 */
package com.dramevik.dealstracker.pluginebay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dramevik.dealstracker.common.model.LocationType;
import com.dramevik.dealstracker.common.session.LoginStateNotifier;
import com.dramevik.dealstracker.pluginbase.PluginActivity;
import com.dramevik.dealstracker.pluginebay.links.EbayLinks;

public class SolnoVelLoginActivity extends PluginActivity {

  private WebView webView;

  private com.g.a.a_2 tracker;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ebay_plugin_login);

    tracker = com.g.a.b_2.a();
    tracker.a(new com.g.a.c.b_2("PeldeVoActivity - started")
        .a("Action", "Started"));

    webView = (WebView) findViewById(R.id.ebay_login_webview);

    Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
    a(toolbar);

    h().a(R.string.log_in);
    h().a(true);

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);

    webView.setWebChromeClient(new WebChromeClient());

    webView.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // The logout marker is checked first, so a URL with "lgt=1" and no "signin." goes to
        // onLoggedOut instead of being taken as a login.
        if (url.contains("lgt=1")) {
          onLoggedOut();
        } else if (!url.contains("signin.")) {
          onLoggedIn();
        }
      }
    });

    // Only on a fresh start; after recreation the WebView's page comes back in
    // onRestoreInstanceState.
    if (savedInstanceState == null) webView.loadUrl(getLoginUrl());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_ebay_log_in, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean consumed;

    if (item.getItemId() == R.id.action_log_out) {
      webView.loadUrl(EbayLinks.getLogoutUrl(getLocationType()));
      consumed = true;
    } else {
      // Other menu items go to the superclass.
      consumed = super.onOptionsItemSelected(item);
    }

    return consumed;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    webView.saveState(outState);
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

  private void onLoggedIn() {
    tracker.a(new com.g.a.c.b_2("PeldeVoActivity - action")
        .a("Action", "Logged in??"));

    setResult(RESULT_OK);
    finish();
  }

  private void onLoggedOut() {
    // The login page is reloaded so the user can sign in again. RESULT_OK is set now, so the
    // caller gets it even if the user then leaves with back.
    webView.loadUrl(getLoginUrl());
    setResult(RESULT_OK);
    Toast.makeText(getApplicationContext(), R.string.log_out_info, Toast.LENGTH_SHORT).show();

    tracker.a(new com.g.a.c.b_2("PeldeVoActivity - action")
        .a("Action", "Logged out"));

    LoginStateNotifier.notifyLoggedOut(getApplicationContext());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    webView.destroy();
  }

  private String getLoginUrl() {
    return EbayLinks.getLoginUrl(getLocationType());
  }

  /**
   * Builds the launch intent, carrying the LocationType under the "LocationTypeExtra" key.
   */
  public static Intent createIntent(Activity activity, LocationType type) {
    Intent intent = new Intent(activity, SolnoVelLoginActivity.class);
    intent.putExtra("LocationTypeExtra", type);
    return intent;
  }
}
