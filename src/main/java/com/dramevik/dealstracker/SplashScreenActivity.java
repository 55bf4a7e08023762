/*
 * Shows the splash layout, reveals the app-name view after 200 ms and, at 1200 ms, asks the base
 * activity to show the splash-screen ad before finishing. Both steps are posted on one Handler
 * created with the activity, and onDestroy drops every pending callback so neither step runs after
 * the activity is destroyed. A screen-view event is tracked only on a fresh start, not when the
 * activity is recreated from saved state.
 */
package com.dramevik.dealstracker;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.analytics.core.Analytics;
import com.analytics.core.events.ScreenViewEvent;
import com.dramevik.base.AdPlacement;
import com.dramevik.base.BaseActivity;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.splash.callback.SplashScreenCallback;

public class SplashScreenActivity extends BaseActivity implements SplashScreenCallback {

    private final Handler handler = new Handler();

    private ViewGroup splashContainer;
    private TextView appNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeEnabled(false);
        setContentView(R.layout.activity_splash);

        this.splashContainer = (ViewGroup) findViewById(R.id.splash_container);
        this.appNameView = (TextView) findViewById(R.id.splash_app_name);
        // The view starts hidden so that the later switch to VISIBLE is the change the transition
        // animates.
        appNameView.setVisibility(View.GONE);

        handler.postDelayed(() -> revealAppName(), 200);
        handler.postDelayed(() -> proceedToNextScreen(), 1200);

        if (savedInstanceState == null) {
            Analytics.getInstance().track(new ScreenViewEvent("SplashScreenActivity"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    final void proceedToNextScreen() {
        showAd(AdPlacement.SPLASH_SCREEN);
        finish();
    }

    final void revealAppName() {
        // Transitions are used only from KitKat on; older devices just show the view without
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final AutoTransition transition = new AutoTransition();
            transition.setDuration(300);
            transition.setInterpolator(new OvershootInterpolator());

            // This call must come before the visibility change, because the transition records the
            // container's current state and animates toward the state after the next layout.
            TransitionManager.beginDelayedTransition(splashContainer, transition);
        }

        appNameView.setVisibility(View.VISIBLE);
    }
}
