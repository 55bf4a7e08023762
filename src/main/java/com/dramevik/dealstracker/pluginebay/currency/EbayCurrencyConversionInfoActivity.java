/*
 * Shows a paged info screen about eBay currency conversion, with a switch that stores whether
 * conversion is on, a clear button and a login button. Its three dependencies are resolved lazily
 * from Koin through the provider functions on first use. onCreate inflates the layout before
 * wiring any control, since every setup step reads views from it. The clear action runs on the io
 * scheduler and finishes the screen with RESULT_OK when it completes; its subscription is disposed
 * on a repeat click or when the activity is destroyed.
 */
package com.dramevik.dealstracker.pluginebay.currency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import analytics.Analytics;
import app.base.BaseComponent;
import app.ui.binding.WelcomeLayoutBinding;
import app.analytics.ScreenClickEvent;
import app.res.LayoutIds;
import app.res.ViewIds;

import com.dramevik.dealstracker.pluginebay.login.SolnoVelLoginListActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

public final class EbayCurrencyConversionInfoActivity extends AppCompatActivity {

    private static final Companion Companion = new Companion(null);

    /**
     * The clear operation in flight, or null before the first clear click; kept so a repeat click
     * or onDestroy can cancel it.
     */
    private Disposable disposable;
    private final Lazy repository;
    private final Lazy preferences;
    private WelcomeLayoutBinding binding;
    private final Lazy analytics;

    public EbayCurrencyConversionInfoActivity() {
        // SYNCHRONIZED makes each lazy resolve its dependency at most once, even if first read
        // from several threads.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        // The providers capture this activity but do not touch Koin until getValue, so nothing is
        // resolved during construction.
        repository = LazyKt.lazy(mode, new ConversionRepositoryProvider(this, null, null));
        preferences = LazyKt.lazy(mode, new PreferencesProvider(this, null, null));
        analytics = LazyKt.lazy(mode, new AnalyticsProvider(this, null, null));
    }

    private final Analytics getAnalytics() {
        return (Analytics) analytics.getValue();
    }

    private final BaseComponent getRepository() {
        return (BaseComponent) repository.getValue();
    }

    private final PreferenceManager getPreferences() {
        return (PreferenceManager) preferences.getValue();
    }

    private void bindClearButton() {
        findViewById(ViewIds.clearButton)
                .setOnClickListener(view -> {
                    getAnalytics().logEvent(new ScreenClickEvent("EbayCurrencyConversionInfoActivity",
                            "Clear"));
                    // Disposing the earlier clear first means a second click restarts the work
                    // instead of running two at once and finishing twice.
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    // The work is subscribed on the io scheduler, while both callbacks run on the
                    // main thread, where setResult and finish touch the activity.
                    disposable = getRepository().execute(Unit.INSTANCE)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }, throwable -> {
                                // The clear did not complete; the screen stays open and no
                                // result is reported.
                                Log.e("EbayCurrencyConversionInfoActivity", "Clear failed", throwable);
                            });
                });
    }

    private void setupConversionSwitch() {
        PreferenceKey prefType = PreferenceKey.CURRENCY_CONVERSION_ENABLED;
        // Conversion is enabled by default until the user changes it
        if (!getPreferences().contains(prefType)) {
            getPreferences().putBoolean(prefType, true);
        }

        SwitchCompat conversionSwitch = findViewById(ViewIds.conversionSwitch);
        // The step above guarantees the key exists, so on a first launch the switch starts
        // checked.
        conversionSwitch.setChecked(getPreferences().getBoolean(prefType));
        // The listener is attached after setChecked, so the initial value is neither logged nor
        // written back; each later toggle is stored at once.
        conversionSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            getAnalytics().logEvent(new ScreenClickEvent("EbayCurrencyConversionInfoActivity",
                    "Conversion - " + isChecked));
            getPreferences().putBoolean(prefType, isChecked);
        });
    }

    private void bindLoginButton() {
        findViewById(ViewIds.loginButton)
                .setOnClickListener(view -> {
                    getAnalytics().logEvent(new ScreenClickEvent("EbayCurrencyConversionInfoActivity",
                            "Login"));
                    // This screen is not finished, so leaving the login list returns here.
                    startActivity(new Intent(EbayCurrencyConversionInfoActivity.this, SolnoVelLoginListActivity.class));
                });
    }

    private void setupInfoText() {
        // Adds one page assembled from the header, body and footer layouts.
        binding.coordinatorLayout
                .addPage(LayoutIds.header, LayoutIds.body, LayoutIds.footer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WelcomeLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        // These calls need binding set and the content view attached first; setupInfoText
        // dereferences binding and the others call findViewById.
        setupInfoText();
        bindClearButton();
        bindLoginButton();
        setupConversionSwitch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a clear still in flight so its callbacks cannot call setResult or finish on a
        // destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
