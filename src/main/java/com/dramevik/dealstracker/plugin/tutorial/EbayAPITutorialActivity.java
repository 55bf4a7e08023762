/*
 * Shows a two-page tutorial in the welcome coordinator. When the enable button is tapped, it
 * subscribes once to the switch returned by switchPlugin(true), and it disposes that subscription
 * when the activity is destroyed.
 */
package com.dramevik.dealstracker.plugin.tutorial;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dramevik.dealstracker.ebay.R;

import org.koin.java.KoinJavaComponent;

import app.locale.LocaleProvider;
import app.plugin.SolnoVelSwitcher;
import io.reactivex.rxjava3.disposables.Disposable;
import ui.binding.ApiTutorialBinding;

/**
 * The marketplace-API plug-in's tutorial: what the plug-in does, then a button that switches the
 * app to it. The switch stores the choice and restarts the app into the plug-in's configuration.
 */
public class EbayAPITutorialActivity extends AppCompatActivity {

    /**
     * Both dependencies are resolved from Koin when the activity object is built, before onCreate
     * runs.
     */
    private final SolnoVelSwitcher solnoVelSwitcher = (SolnoVelSwitcher) KoinJavaComponent.get(SolnoVelSwitcher.class);
    private final LocaleProvider schedulers = (LocaleProvider) KoinJavaComponent.get(LocaleProvider.class);
    private Disposable switching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiTutorialBinding binding = ApiTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.welcomeCoordinator.addPage(R.layout.api_tutorial_page_intro, R.layout.api_tutorial_page_enable);
        findViewById(R.id.api_tutorial_enable).setOnClickListener(view -> enablePlugin());
    }

    private void enablePlugin() {
        // Once a switch has started, later taps do nothing; the field is never cleared, so this
        // holds for the rest of the activity's life.
        if (switching != null) {
            return;
        }
        // The work runs on the scheduler from getTimeZone and its result arrives on the one from
        // getCountry.
        switching = solnoVelSwitcher.switchPlugin(true)
                .subscribeOn(schedulers.getTimeZone())
                .observeOn(schedulers.getCountry())
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (switching != null) {
            switching.dispose();
        }
    }
}
