/*
 * Hosts the preference screen: the launcher builds the start Intent, copying any extras bundle
 * into it, and onCreate puts a preference fragment into the container with those same extras as
 * its arguments. The toolbar's up arrow is routed to the back dispatcher, so up behaves like back.
 */
package com.dramevik.dealstracker.preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.preferences.view.AppPreferenceFragment;

import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppPreferenceActivity extends AppCompatActivity {

    public static final Launcher Companion = new Launcher(null);

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null bundle gives an Intent without extras.
         */
        public final Intent createIntent(Context context, Bundle bundle) {
            Intent intent = new Intent(context, AppPreferenceActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_preference);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy.
        if (bundle == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            AppPreferenceFragment appPreferenceFragment = new AppPreferenceFragment();
            appPreferenceFragment.setArguments(getIntent().getExtras());
            Unit unit = Unit.INSTANCE;
            transaction.add(R.id.fragment_container, appPreferenceFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean onOptionsItemSelected = super.onOptionsItemSelected(menuItem);
        // Home is the action bar's up arrow; the method still returns the superclass result rather
        // than true.
        if (menuItem.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return onOptionsItemSelected;
    }
}
