/*
 * Forwards a URL to the permission gateway and closes straight away. Callers build the intent with
 * createIntent, and onCreate passes this activity and the URL to requestPermission on a fresh
 * start only, then finishes whether or not the activity was recreated.
 */
package com.dramevik.dealstracker.deal.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.locator.Services;

import app.permission2.PermissionGateway;

import java.util.Objects;

public final class DefaultDealBrowserStarterActivity extends AppCompatActivity {

	private static final String EXTRA_URL = "DefaultDealBrowserStarterActivity.Url";

	public static Intent createIntent(Context context, String url){
		return Companion.createIntent(context, url);
	}

	public static final Companion Companion = new Companion();

	/**
	 * Looked up when the activity is constructed, so a null result from the service locator throws
	 * before onCreate runs.
	 */
	private final PermissionGateway dealBrowser = Objects.requireNonNull(Services.getPermissionGateway());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(savedInstanceState == null){
			String url = Objects.requireNonNull(getIntent().getStringExtra(EXTRA_URL));

			dealBrowser.requestPermission(this, url);
		}

		finish();
	}


	public static final class Companion {

		private Companion() {
		}

		public final Intent createIntent(Context context, String url) {
			Intent intent = new Intent(context, com.dramevik.dealstracker.deal.browser.DefaultDealBrowserStarterActivity.class);
			intent.putExtra(EXTRA_URL, url);
			return intent;
		}
	}
}
